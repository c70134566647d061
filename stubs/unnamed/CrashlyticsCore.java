// Stand-in for the crash reporter's core as setUserId reaches it: h the controller, h.d the user metadata (a ReportTarget).
package unnamed;

public class CrashlyticsCore {
    public Controller h = new Controller();

    public static class Controller {
        public ReportTarget d = new ReportTarget();
    }
}
