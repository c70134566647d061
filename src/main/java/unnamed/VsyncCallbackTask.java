/*
 * Holds the Host that posts it; postVsyncCallback takes the task itself, so a task can hand itself
 * back to its own host.
 */
package unnamed;

/** A frame callback that host runs at each vsync; DispatchTask 22 posts it again. */
public class VsyncCallbackTask {
    public final Host host;

    public VsyncCallbackTask(Host host) {
        this.host = host;
    }

    public interface Host {
        void postVsyncCallback(VsyncCallbackTask task);
    }
}
