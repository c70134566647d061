package unnamed;

/** String helpers. */
public final class b60 {
    public static String l(String first, String second, String third) {
        return first + second + third;
    }
}
