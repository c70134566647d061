package unnamed;

/**
 * Stateless: every ModeDefault equals every other, so hashCode is constant.
 */
public final class ModeDefault {

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ModeDefault)) {
            return false;
        } else {
            return true;
        }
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
