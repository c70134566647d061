/*
 * A constants holder whose UUID is built once and shared by every caller.
 */
package unnamed;

import java.util.UUID;

public final class UuidConstants {
    /** The all-zero UUID. */
    public static final UUID DEFAULT_UUID = new UUID(0L, 0L);
}
