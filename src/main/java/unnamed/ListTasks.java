/*
 * Runs a list of Runnables on the calling thread; an element that is not a Runnable throws
 * ClassCastException and stops the loop.
 */
package unnamed;

import java.util.ArrayList;

public final class ListTasks {
    /** Runs each task of the list in order (mode names the caller). */
    public static void dispatch(ArrayList<Object> tasks, int mode) {
        for (Object task : tasks) {
            ((Runnable) task).run();
        }
    }
}
