/*
 * Names the crash reporter's four directories under a root. The constructor only builds paths, so
 * a directory exists only once something creates it, as getSessionFile does for a session's
 * folder.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The crash reporter's directories under the app's files dir. */
public final class CrashFileStore {
    public final File commonDir;
    public final File reportsDir;
    public final File priorityReportsDir;
    public final File nativeReportsDir;

    public CrashFileStore(File root) {
        commonDir = new File(root, "open-sessions");
        reportsDir = new File(root, "reports");
        priorityReportsDir = new File(root, "priority-reports");
        nativeReportsDir = new File(root, "native-reports");
    }

    /** A file of the open session sessionId; its directory is made when missing. */
    public File getSessionFile(String sessionId, String name) {
        File dir = new File(commonDir, sessionId);
        // Only the session's folder is made here; the file itself is not created.
        dir.mkdirs();
        return new File(dir, name);
    }

    /** The files of a listing; a failed listing (null) gives an empty list. */
    public static List<File> safeList(File[] files) {
        // Arrays.asList gives a fixed-size view over the array, so callers can iterate over it but
        // cannot add or remove files.
        return files == null ? Collections.<File>emptyList() : Arrays.asList(files);
    }
}
