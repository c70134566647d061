/*
 * Collects lines in order and copies them into an ArrayFrozenList; because toArray copies, later
 * adds do not change a list already built.
 */
package unnamed;

import java.util.ArrayList;

/** Collects the lines of an outgoing RTSP message. */
public final class LineListBuilder {
    private final ArrayList<String> lines;

    public LineListBuilder(int capacity) {
        lines = new ArrayList<>(capacity);
    }

    public void add(String line) {
        lines.add(line);
    }

    public ArrayFrozenList build() {
        return new ArrayFrozenList(lines.toArray());
    }
}
