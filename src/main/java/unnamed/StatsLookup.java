/*
 * Stateless static helpers: one step of a hash fold, string joins, a log line for a webview
 * callback that failed, a two-key map fill and a list lookup counted from the end.
 */
package unnamed;

public final class StatsLookup {
    /** One step of a 31-based hash fold: adds the value's hash, then multiplies. */
    public static int hashStep(float value, int hash, int multiplier) {
        // Example: hash 1, value 0f (whose hash is 0) and multiplier 31 give 31.
        return (hash + Float.hashCode(value)) * multiplier;
    }

    public static String join(String first, String second, String third) {
        // Plain concatenation, so a null argument shows up as the text null.
        return first + second + third;
    }

    public static String join(String first, String second) {
        return first + second;
    }

    /** A builder holding the five texts, to be continued by the caller. */
    public static StringBuilder concat(String a, String b, String c, String d, String e) {
        // Returns the builder rather than a String, so the caller can keep appending before
        // calling toString.
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** Reports a webview callback that could not reach Dart. */
    public static void failure(WebKitError error) {
        // Only logs the error's code and message. Nothing is thrown or returned, so the failure
        // goes no further.
        android.util.Log.e("WebViewProxyApi", error.code + ": " + error.getMessage());
    }

    /** Puts a frame size into map under the two keys. */
    public static void fillSize(int width, java.util.Map<String, Integer> map, String widthKey, int height, String heightKey) {
        map.put(widthKey, width);
        map.put(heightKey, height);
    }

    /** The index-th element from the end of list (1 is the newest). */
    public static Object lookup(java.util.List list, int index) {
        // Index 1 reads the last element, and index 0 or anything above size throws
        // IndexOutOfBoundsException. Example: size 5 and index 2 read position 3.
        return list.get(list.size() - index);
    }
}
