/*
 * Builds the escape tables once, at class load. Both tables have 93 slots, covering chars 0 to 92,
 * where 92 is the backslash.
 */
package unnamed;

/**
 * JSON string escapes for the chars up to '\\': ESCAPE_MARKERS marks a char to escape (1: write
 * the text in ESCAPE_STRINGS, else a backslash and the marker char), 0 leaves it as it is.
 */
public final class StringOps {
    public static final String[] ESCAPE_STRINGS = new String[93];
    public static final byte[] ESCAPE_MARKERS = new byte[93];

    static {
        for (int c = 0; c < 32; c++) {
            ESCAPE_STRINGS[c] = String.format("\\u%04x", c);
            ESCAPE_MARKERS[c] = 1;
        }
        String pairs = "\"\"\\\\\bb\tt\nn\ff\rr";
        for (int i = 0; i < pairs.length(); i += 2) {
            ESCAPE_MARKERS[pairs.charAt(i)] = (byte) pairs.charAt(i + 1);
        }
    }
}
