package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import javax.crypto.AEADBadTagException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.junit.Test;

public class CipherAlgorithmTest {
    static final byte[] VALUE = "secret value".getBytes(StandardCharsets.UTF_8);

    @Test
    public void aesGcmEncryptsAndDecryptsAValue() throws Exception {
        CipherProvider cipher = CipherAlgorithm.fromName("AES_GCM_NoPadding").spec;
        SecretKey key = KeyGenerator.getInstance("AES").generateKey();
        byte[] sealed = cipher.encrypt(key, VALUE);
        assertArrayEquals(VALUE, cipher.decrypt(key, sealed));
        assertFalse(Arrays.equals(sealed, cipher.encrypt(key, VALUE)));

        sealed[sealed.length - 1] ^= 1;
        assertThrows(AEADBadTagException.class, () -> cipher.decrypt(key, sealed));
    }

    @Test
    public void rsaOaepWrapsWithThePublicKeyAndUnwrapsWithThePrivateOne() throws Exception {
        CipherProvider cipher = CipherAlgorithm.fromName("RSA_ECB_OAEPwithSHA_256andMGF1Padding").spec;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        assertArrayEquals(VALUE, cipher.decrypt(pair.getPrivate(), cipher.encrypt(pair.getPublic(), VALUE)));
    }

    @Test
    public void legacyNamesMapAndUnknownNamesThrow() {
        assertEquals(CipherAlgorithm.AES_GCM_NoPadding, CipherAlgorithm.fromName("AES_GCM_NoPadding_BIOMETRIC"));
        assertEquals(CipherAlgorithm.RSA_ECB_OAEPwithSHA_256andMGF1Padding, CipherAlgorithm.fromName("RSA_ECB_PKCS1Padding"));
        assertThrows(IllegalArgumentException.class, () -> CipherAlgorithm.fromName("AES_CBC_PKCS7Padding"));
        assertThrows(NullPointerException.class, () -> CipherAlgorithm.fromName(null));
    }
}
