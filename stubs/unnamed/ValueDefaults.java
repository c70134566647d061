// Stand-in for the crash reporter's user-metadata constants: a = the user-data file name.
package unnamed;

public final class ValueDefaults {
    public static final String a = "user-data";
}
