/*
 * Holds a view's pending text input commands in a queue until they are replayed, plus a marker for
 * a replay that is scheduled.
 */
package unnamed;

import android.view.View;

/** The queued text input commands of view, replayed once per frame by DispatchTask 18. */
public class InputFocusTask {
    public final TextInputHost holder;
    public final View view;
    public final CommandQueue queue = new CommandQueue();
    /** The replay waiting to run, if any. */
    public Object pendingFocus;

    public InputFocusTask(TextInputHost holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    /** A growable array of commands: events[0 until size]. */
    public static class CommandQueue {
        public Object[] events = new Object[16];
        public int size;

        public void add(Object event) {
            // Doubles capacity when full: the 17th add grows the array from 16 to 32 slots.
            if (size == events.length) {
                events = java.util.Arrays.copyOf(events, size * 2);
            }
            events[size++] = event;
        }

        public void flush() {
            // Nulls the used slots so flushed commands can be collected, and keeps the capacity.
            java.util.Arrays.fill(events, 0, size, null);
            size = 0;
        }
    }
}
