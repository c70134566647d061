package unnamed;

// Maps Mode ordinals to the case labels of a switch statement.
public abstract class ModeSwitchMap {
    public static final int[] CASE_LABELS;

    static {
        // Slots that are never set stay 0, which matches no case label, since labels start at 1.
        int[] labels = new int[Mode.values().length];
        try {
            labels[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            labels[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            labels[2] = 3;
        } catch (NoSuchFieldError e) {}
        CASE_LABELS = labels;
    }
}
