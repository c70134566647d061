/*
 * Supplies the Cipher the device-credential prompt wraps, or null when it cannot be built.
 */
package unnamed;

import javax.crypto.Cipher;

/** Makes the crypto object the device-credential prompt needs before API 30: an unkeyed AES cipher. */
public final class CryptoHelper {
    /**
     * Returns null instead of throwing when the platform cannot supply the transformation, so
     * callers must handle a null crypto object.
     */
    public static Object create() {
        try {
            return Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (Exception e) {
            return null;
        }
    }
}
