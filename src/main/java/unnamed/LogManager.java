/*
 * A static helper that sends text to Logger at the verbose level.
 */
package unnamed;

/** Writes long SDK texts (SDPs) to the verbose log. */
public final class LogManager {
    private LogManager() {
    }

    public static void write(String text) {
        Logger.verbose(text);
    }
}
