/*
 * Every ModeDefault instance equals every other. Each one hashes as Integer.hashCode(0) and prints
 * as Mode(value=0).
 */
package unnamed;

public final class ModeDefault {

    @Override
    public final boolean equals(Object other) {
        return other instanceof ModeDefault;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(0);
    }

    @Override
    public final String toString() {
        return "Mode(value=0)";
    }
}
