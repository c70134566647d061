/*
 * A shared key object, the string iconService, used to look up locals.
 */
package unnamed;

public final class LocalKeys {
    public static final Object iconService = "iconService";
}
