/*
 * Fits trace section names to the platform's length limit.
 */
package unnamed;

public final class TraceUtil {
    /** A trace section name cut to the 127 characters the platform allows. */
    public static String sectionName(String name) {
        // A name of up to 127 characters passes unchanged. A 200-character name keeps only its
        // first 127 characters.
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
