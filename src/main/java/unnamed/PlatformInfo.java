/*
 * Shared log tag for player messages.
 */
package unnamed;

public final class PlatformInfo {
    public static final String TAG = "Player";
}
