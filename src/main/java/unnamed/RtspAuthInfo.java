/*
 * Builds an RTSP Authorization header value from a server challenge's scheme and parameters.
 * Scheme 1 gives Basic with the base64 of user:password, and any other scheme takes the Digest
 * path, which reads realm and nonce from parameters and hashes them with MD5.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/** A server's auth challenge (scheme 1 Basic, 2 Digest with realm and nonce). */
public final class RtspAuthInfo {
    public final int scheme;
    public final HashMap<String, String> parameters = new HashMap<>();

    public RtspAuthInfo(int scheme) {
        this.scheme = scheme;
    }

    /** The Authorization header value for a request of this method to uri. */
    public String authorization(UserCredentials user, String uri, int method) {
        if (scheme == 1) {
            String token = user.username + ":" + user.password;
            // NO_WRAP keeps the encoded token on a single line, as a header value needs.
            return "Basic " + Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        String realm = parameters.get("realm");
        String nonce = parameters.get("nonce");
        // The Digest response is md5(ha1:nonce:ha2), where ha1 hashes the user, realm and password
        // and ha2 hashes the method name and uri.
        String ha1 = md5(user.username + ":" + realm + ":" + user.password);
        String ha2 = md5(RtspMessages.methodName(method) + ":" + uri);
        return "Digest username=\"" + user.username + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                + "\", uri=\"" + uri + "\", response=\"" + md5(ha1 + ":" + nonce + ":" + ha2) + "\"";
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 digest
                // always yields 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
