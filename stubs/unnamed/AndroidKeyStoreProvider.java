// Stands in for the device's Android key store (the keystore2 service behind the "AndroidKeyStore" JCA provider), which Robolectric lacks.
package unnamed;

import android.security.keystore.KeyGenParameterSpec;

import com.android.internal.org.bouncycastle.x509.X509V3CertificateGenerator;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The "AndroidKeyStore" provider: its RSA KeyPairGenerator takes a KeyGenParameterSpec, makes the
 * pair of the size asked and keeps it under the spec's alias with a self-signed certificate (the
 * spec's subject, serial number and dates); its KeyStore gives and deletes those entries. They live
 * as long as the process, as the device keeps them whatever the app does to its files.
 */
public final class AndroidKeyStoreProvider extends Provider {
    static final Map<String, KeyStore.PrivateKeyEntry> ENTRIES = new HashMap<>();
    static final Map<String, Date> CREATED = new HashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "Android key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        // Only an RSA KeyPairGenerator is registered here, while the platform's provider also
        // makes EC pairs and AES and HMAC keys, so asking this one for those fails.
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    /** Registers the provider, as the platform does at the start of an app's process. */
    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new IllegalArgumentException("KeyGenParameterSpec required to initialize this KeyPairGenerator");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
                // Only the alias, key size and certificate fields of the spec are read; its
                // purposes, digests, paddings and authentication rules are ignored here, though
                // the platform store enforces them on every use of the key.
                rsa.initialize(spec.getKeySize() == -1 ? 2048 : spec.getKeySize());
                KeyPair pair = rsa.generateKeyPair();
                X509V3CertificateGenerator cert = new X509V3CertificateGenerator();
                cert.setSerialNumber(spec.getCertificateSerialNumber());
                cert.setSubjectDN(spec.getCertificateSubject());
                cert.setIssuerDN(spec.getCertificateSubject());
                cert.setNotBefore(spec.getCertificateNotBefore());
                cert.setNotAfter(spec.getCertificateNotAfter());
                cert.setPublicKey(pair.getPublic());
                cert.setSignatureAlgorithm("SHA256withRSA");
                Certificate[] chain = {cert.generate(pair.getPrivate())};
                // The key kept here is a plain software key whose encoded form can be read, unlike
                // the platform's, whose getEncoded gives null.
                ENTRIES.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(), chain));
                CREATED.put(spec.getKeystoreAlias(), new Date());
                return pair;
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getPrivateKey();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificateChain();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificate();
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return CREATED.get(alias);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            ENTRIES.put(alias, new KeyStore.PrivateKeyEntry((PrivateKey) key, chain));
            CREATED.put(alias, new Date());
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("Operation not supported because key encoding is unknown");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            // The platform store keeps trusted certificate entries; this stub refuses them.
            throw new UnsupportedOperationException("certificate entries are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
            CREATED.remove(alias);
        }

        @Override
        public java.util.Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, KeyStore.PrivateKeyEntry> entry : ENTRIES.entrySet()) {
                if (entry.getValue().getCertificate().equals(cert)) {
                    return entry.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the device keeps the key store");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // the device's key store is always loaded
        }
    }
}
