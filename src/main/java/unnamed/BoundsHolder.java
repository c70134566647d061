/*
 * Keeps a range whose ends are read through Value.current on each access, so the range follows
 * changes without being rebuilt.
 */
package unnamed;

/** Holds a range whose start and end are live float values. */
public class BoundsHolder {
    public final Range bounds;

    public BoundsHolder(Range bounds) {
        this.bounds = bounds;
    }

    public static final class Range {
        public final Value start;
        public final Value end;

        public Range(Value start, Value end) {
            this.start = start;
            this.end = end;
        }
    }

    public interface Value {
        float current();
    }
}
