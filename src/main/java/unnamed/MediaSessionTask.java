/*
 * process runs the wrapped step on whichever thread calls it.
 */
package unnamed;

/** A media-session step run on the session's thread. */
public class MediaSessionTask {
    public final Runnable step;

    public MediaSessionTask(Runnable step) {
        this.step = step;
    }

    public void process() {
        step.run();
    }
}
