/*
 * A plain mutable carrier for one reported Dart error: its message parts, whether it was fatal,
 * the build id, the loading units and the parsed stack frames.
 */
package unnamed;

import java.util.List;

/** A Dart error as the crash plugin gets it. */
public class DartErrorReport {
    public String exception;
    public String reason;
    public String information;
    public boolean fatal;
    public String buildId;
    public List<String> loadingUnits;
    public List<DartStackFrame> stackFrames;
}
