package unnamed;

/**
 * JSON string escapes for the chars up to '\\': b marks a char to escape (1: write the text in a,
 * else a backslash and the marker char), 0 leaves it as it is.
 */
public final class sw4 {
    public static final String[] a = new String[93];
    public static final byte[] b = new byte[93];

    static {
        for (int c = 0; c < 32; c++) {
            a[c] = String.format("\\u%04x", c);
            b[c] = 1;
        }
        String pairs = "\"\"\\\\\bb\tt\nn\ff\rr";
        for (int i = 0; i < pairs.length(); i += 2) {
            b[pairs.charAt(i)] = (byte) pairs.charAt(i + 1);
        }
    }
}
