/*
 * Encrypts and decrypts byte arrays for the cipher kind in the kind field. Kind 9 takes the RSA
 * path and every other value takes the AES-GCM path. A new Cipher is fetched on each call, so an
 * instance holds only its kind. decrypt reads the IV back from the first 12 bytes, so only output
 * from encrypt has the layout it expects.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * The ciphers of CipherAlgorithm. Kind 9: RSA with OAEP padding (SHA-256, MGF1 with SHA-1, as the
 * Android key store takes), encrypting with the public key and decrypting with the private one.
 * Kind 10: AES-GCM with a 128-bit tag; each ciphertext starts with its fresh 12-byte IV.
 */
public final class CipherProvider {
    private static final int IV_SIZE = 12;
    public final int kind;

    public CipherProvider(int kind) {
        this.kind = kind;
    }

    public byte[] encrypt(Key key, byte[] data) throws GeneralSecurityException {
        if (kind == 9) {
            return rsa(Cipher.ENCRYPT_MODE, key).doFinal(data);
        }
        byte[] iv = new byte[IV_SIZE];
        // A fresh random IV is needed for every message, because reusing an IV with the same GCM
        // key breaks its confidentiality.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(data);
        // copyOf pads the IV with zeros to the full length, and the sealed bytes (ciphertext plus
        // a 16-byte tag) then fill in after it; for example, 5 input bytes give 12 + 5 + 16 = 33
        // bytes.
        byte[] out = Arrays.copyOf(iv, IV_SIZE + sealed.length);
        System.arraycopy(sealed, 0, out, IV_SIZE, sealed.length);
        return out;
    }

    public byte[] decrypt(Key key, byte[] data) throws GeneralSecurityException {
        if (kind == 9) {
            return rsa(Cipher.DECRYPT_MODE, key).doFinal(data);
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV is taken from bytes 0 to 11 and only the rest is decrypted; if the tag does not
        // match, doFinal throws AEADBadTagException.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_SIZE));
        return cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE);
    }

    private static Cipher rsa(int mode, Key key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(mode, key, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
        return cipher;
    }
}
