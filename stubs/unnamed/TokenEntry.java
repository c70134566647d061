// Stand-in for Firebase Messaging's stored token entry.
package unnamed;

public class TokenEntry {
    public Object token;
}
