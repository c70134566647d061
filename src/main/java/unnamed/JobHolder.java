package unnamed;

import java.util.ArrayList;

/** Hands lists of jobs to its sink b. */
public class JobHolder {
    public Sink b = new Sink();

    public static class Sink {
        public final ArrayList<Object> jobs = new ArrayList<>();

        public void b(ArrayList items) {
            jobs.addAll(items);
        }
    }
}
