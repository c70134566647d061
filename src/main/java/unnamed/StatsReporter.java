/*
 * Turns session metadata into JSON with one shared Gson. Each kind is written to its own file,
 * which the file store resolves from the session id and a name. Custom keys go to one of two
 * files, chosen by whether they are internal. A write that fails logs a warning and deletes the
 * file, so a partly written file is not left behind.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Writes a session's user metadata (user id, keys, rollouts) as JSON files in its session dir. */
public class StatsReporter {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    static final Gson GSON = new Gson();

    public final CrashFileStore fileStore;

    public StatsReporter(CrashFileStore fileStore) {
        this.fileStore = fileStore;
    }

    public void writeUserId(String sessionId, String userId) {
        write(fileStore.getSessionFile(sessionId, "user-data"), GSON.toJson(Collections.singletonMap("userId", userId)));
    }

    public void writeKeyData(String sessionId, Map<String, String> keys, boolean internal) {
        write(fileStore.getSessionFile(sessionId, internal ? "internal-keys" : "keys"), GSON.toJson(keys));
    }

    /**
     * Builds the JSON text only and writes nothing. The list is wrapped under the rolloutsState
     * key.
     */
    public static String toJson(List<?> rollouts) {
        return GSON.toJson(Collections.singletonMap("rolloutsState", rollouts));
    }

    public static void deleteWithMessage(File file, String message) {
        Log.d("FirebaseCrashlytics", message);
        deleteFile(file);
    }

    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    static void write(File file, String json) {
        Writer writer = null;
        try {
            // FileOutputStream truncates any earlier file, so each write replaces the whole
            // content rather than appending.
            writer = new OutputStreamWriter(new FileOutputStream(file), CHARSET);
            writer.write(json);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Error writing " + file.getName(), e);
            deleteFile(file);
        } finally {
            // Runs after both success and failure. On failure the file has already been deleted by
            // this point.
            IoUtils.closeQuietly(writer, "Failed to close " + file.getName());
        }
    }
}
