/*
 * Holds the file store; deleteFiles removes each file in the list without checking the result of
 * each delete, and an empty list does nothing.
 */
package unnamed;

import java.io.File;
import java.util.List;

/** Where finished crash reports are kept. */
public class ReportPersistence {
    public final CrashFileStore fileStore;

    public ReportPersistence(CrashFileStore fileStore) {
        this.fileStore = fileStore;
    }

    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }
}
