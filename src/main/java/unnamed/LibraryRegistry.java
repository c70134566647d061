/*
 * Keeps the single registry in a volatile static, so every thread sees a write to it.
 */
package unnamed;

/** The process-wide registry of libraries, created once (see TaskDispatcher kind 14). */
public final class LibraryRegistry {
    public static volatile LibraryRegistry instance;
    public final int kind;

    public LibraryRegistry(int kind) {
        this.kind = kind;
    }
}
