/*
 * Serves a Flutter method channel that stores string values encrypted on the device. Each call
 * first resolves its options into a preferences file and two cipher providers, then works on
 * entries whose names carry the fixed PREFIX. storageKey supplies the AES key that reads and
 * writes need, creating the key store pair and the wrapped AES key on first use. Any exception,
 * from option parsing to decryption, is answered as a channel error rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * The flutter_secure_storage plugin on "plugins.it_nomads.com/flutter_secure_storage": "write",
 * "read", "readAll" and "delete" keep the values in SharedPreferences under the plugin's key
 * prefix, Base64 of the storage cipher's output. The storage cipher's AES key is made once and kept
 * in the same preferences, encrypted with the key cipher under an RSA key pair of the Android key
 * store. The options name the ciphers (CipherAlgorithm.fromName) and the preferences.
 */
public final class SecureStoragePlugin implements FlutterPlugin, MethodCallHandler {
    /**
     * Prepended to every caller key, so readAll can tell stored values apart from other entries;
     * AES_KEY does not begin with it, so readAll skips the wrapped key.
     */
    static final String PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIHNlY3VyZSBzdG9yYWdlCg_";
    /**
     * The preference entry holding the Base64 wrapped AES key, outside the PREFIX namespace.
     */
    static final String AES_KEY = "VGhlucNqgqL0jASpx2F8EUIrlrFkKERaV6YnLEEcdP6kEKmjVXTHWqQSVAsQ";
    public ChannelClient channel;
    private Context context;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.a;
        channel = new ChannelClient(binding.c, "plugins.it_nomads.com/flutter_secure_storage");
        // onDetachedFromEngine subscribes null in place of this handler.
        channel.subscribe(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.subscribe(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        try {
            // Options may be absent, and option() then falls back to the default for every
            // setting.
            Map<String, Object> options = call.argument("options");
            SharedPreferences prefs = context.getSharedPreferences(option(options, "sharedPreferencesName", "FlutterSecureStorage"), Context.MODE_PRIVATE);
            // Both cipher names are resolved on every call, even for delete, which uses neither.
            CipherProvider cipher = CipherAlgorithm.fromName(option(options, "storageCipherAlgorithm", "AES_GCM_NoPadding")).spec;
            CipherProvider keyCipher = CipherAlgorithm.fromName(option(options, "keyCipherAlgorithm", "RSA_ECB_OAEPwithSHA_256andMGF1Padding")).spec;
            // A missing "key" argument concatenates as "null"; readAll does not use this value.
            String key = PREFIX + call.argument("key");
            switch (call.method) {
                case "write": {
                    // A missing value argument throws NullPointerException here, and the catch
                    // answers it as an error.
                    byte[] value = call.<String>argument("value").getBytes(StandardCharsets.UTF_8);
                    // storageKey may create and persist the AES key during this write.
                    String sealed = Base64.encodeToString(cipher.encrypt(storageKey(prefs, keyCipher), value), Base64.DEFAULT);
                    // apply() writes asynchronously, so success is answered before the change
                    // reaches disk.
                    prefs.edit().putString(key, sealed).apply();
                    result.success(null);
                    break;
                }
                case "read": {
                    String sealed = prefs.getString(key, null);
                    // A missing entry answers null without touching the key store.
                    result.success(sealed == null ? null : open(cipher, storageKey(prefs, keyCipher), sealed));
                    break;
                }
                case "readAll": {
                    Map<String, String> all = new HashMap<>();
                    // Fetched once for the loop rather than per entry; it is fetched even when
                    // nothing matches, so readAll on an empty store still creates the key.
                    Key storageKey = storageKey(prefs, keyCipher);
                    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                        if (entry.getKey().startsWith(PREFIX)) {
                            // Returned names have the prefix stripped, and one entry that fails to
                            // decrypt sends the whole readAll to the error path.
                            all.put(entry.getKey().substring(PREFIX.length()), open(cipher, storageKey, (String) entry.getValue()));
                        }
                    }
                    result.success(all);
                    break;
                }
                case "delete":
                    // Removing an absent entry changes nothing and still answers success.
                    prefs.edit().remove(key).apply();
                    result.success(null);
                    break;
                default:
                    result.notImplemented();
            }
        } catch (Exception e) {
            // Every failure uses this one code, with the method name and the exception text as the
            // other two arguments.
            result.error("Exception encountered", call.method, e.toString());
        }
    }

    private static String option(Map<String, Object> options, String name, String fallback) {
        // A null map or a missing entry gives the fallback; a non-string value throws
        // ClassCastException into the caller's catch.
        Object value = options == null ? null : options.get(name);
        return value == null ? fallback : (String) value;
    }

    private static String open(CipherProvider cipher, Key key, String sealed) throws Exception {
        // Reverses write: Base64 decode, then decrypt, then UTF-8 decode.
        return new String(cipher.decrypt(key, Base64.decode(sealed, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    /** The storage cipher's AES key: made at the first use and kept encrypted with the key store's RSA public key. */
    private Key storageKey(SharedPreferences prefs, CipherProvider keyCipher) throws Exception {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        // load(null) must run before the Android key store can be queried.
        store.load(null);
        // There is one alias per app package, so every preferences file this plugin uses shares
        // the same key pair.
        String alias = context.getPackageName() + ".FlutterSecureStoragePluginKey";
        if (!store.containsAlias(alias)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            // The pair is RSA-2048 for encryption and decryption only, using OAEP with SHA-256 in
            // ECB mode, the same scheme as the default key cipher name.
            generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setCertificateSubject(new X500Principal("CN=" + alias))
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setKeySize(2048)
                    .build());
            generator.generateKeyPair();
        }
        // An existing wrapped key is unwrapped with the private key on every call; nothing is
        // cached between calls.
        String wrapped = prefs.getString(AES_KEY, null);
        if (wrapped != null) {
            return new SecretKeySpec(keyCipher.decrypt(store.getKey(alias, null), Base64.decode(wrapped, Base64.DEFAULT)), "AES");
        }
        // No size is set, so KeyGenerator's default AES key size applies.
        Key key = KeyGenerator.getInstance("AES").generateKey();
        // Wrapped with the certificate's public key, so only the key store's private key can
        // unwrap it.
        byte[] sealed = keyCipher.encrypt(store.getCertificate(alias).getPublicKey(), key.getEncoded());
        // apply() is asynchronous, so the new key is returned before it is on disk.
        prefs.edit().putString(AES_KEY, Base64.encodeToString(sealed, Base64.DEFAULT)).apply();
        return key;
    }
}
