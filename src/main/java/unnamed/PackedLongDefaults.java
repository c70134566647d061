/*
 * marker is an int; it widens to a long when compared with packed values.
 */
package unnamed;

public final class PackedLongDefaults {
    /** The packed value meaning "unspecified". */
    public static final int marker = 0;
}
