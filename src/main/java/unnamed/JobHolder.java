/*
 * Its sink collects the items of every list it is given into one growing list, in order.
 */
package unnamed;

import java.util.ArrayList;

/** Hands lists of jobs to its sink. */
public class JobHolder {
    public Sink sink = new Sink();

    public static class Sink {
        public final ArrayList<Object> jobs = new ArrayList<>();

        public void add(ArrayList items) {
            jobs.addAll(items);
        }
    }
}
