/*
 * Reads all of a file's bytes into memory and decodes them as UTF-8. The IOException from
 * Files.readAllBytes reaches the caller unchanged.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileReader {
    private FileReader() {
    }

    /** The whole file as UTF-8 text. */
    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
