/*
 * Tests the value cipher on its own and the secure storage plugin end to end over its method
 * channel. The first test takes the AES-GCM provider by name, round-trips a value and shows that a
 * changed byte is rejected. The second installs the key store provider, starts the activity and
 * sends write, read, readAll and delete calls through DartDriver, checking what lands in shared
 * preferences along the way.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static unnamed.RecordPluginTest.args;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.AEADBadTagException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherAlgorithmTest {
    static final byte[] VALUE = "secret value".getBytes(StandardCharsets.UTF_8);

    @Test
    public void aesGcmEncryptsAndDecryptsAValue() throws Exception {
        CipherProvider cipher = CipherAlgorithm.fromName("AES_GCM_NoPadding").spec;
        SecretKey key = KeyGenerator.getInstance("AES").generateKey();
        byte[] sealed = cipher.encrypt(key, VALUE);
        assertArrayEquals(VALUE, cipher.decrypt(key, sealed));
        // A second encryption of the same value with the same key gives different bytes, so
        // encryption is not deterministic.
        assertFalse(Arrays.equals(sealed, cipher.encrypt(key, VALUE)));

        // Flipping one bit in the last byte must fail authentication on decrypt instead of
        // returning altered data.
        sealed[sealed.length - 1] ^= 1;
        assertThrows(AEADBadTagException.class, () -> cipher.decrypt(key, sealed));
    }

    @Test
    public void secureStorageKeepsValuesEncryptedThroughTheChannel() throws Exception {
        // Registers the key store provider before the activity is built and any channel call needs
        // a key.
        AndroidKeyStoreProvider.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartDriver dart = new DartDriver(activity.flutterEngine);
        String channel = "plugins.it_nomads.com/flutter_secure_storage";
        // legacy names map onto the default ciphers
        Map<String, Object> legacy = args("storageCipherAlgorithm", "AES_GCM_NoPadding_BIOMETRIC", "keyCipherAlgorithm", "RSA_ECB_PKCS1Padding");
        assertNull(dart.call(channel, "write", args("key", "pin", "value", "1234", "options", legacy)));
        String stored = activity.getSharedPreferences("FlutterSecureStorage", 0).getString(SecureStoragePlugin.PREFIX + "pin", "");
        // 32 bytes matches a 12-byte nonce, the 4 bytes of "1234" and a 16-byte GCM tag, so the
        // stored value is sealed rather than plain.
        assertEquals(12 + 4 + 16, Base64.decode(stored, 0).length);
        assertEquals("1234", dart.call(channel, "read", args("key", "pin")));
        assertEquals(Map.of("pin", "1234"), dart.call(channel, "readAll", args("options", legacy)));

        // An unknown cipher name fails in the enum lookup; the call returns the exception rather
        // than throwing, with the lookup message in its details.
        FlutterException unknown = (FlutterException) dart.call(channel, "read", args("key", "pin", "options", args("keyCipherAlgorithm", "RSA_ECB_PKCS1")));
        assertTrue(unknown.details.toString().contains("No enum constant"));
        assertNull(dart.call(channel, "delete", args("key", "pin")));
        assertNull(dart.call(channel, "read", args("key", "pin")));
    }
}
