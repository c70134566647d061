/*
 * Maps a content URI's file into memory as read-only; a failure to open or map gives null instead
 * of an exception.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FileBuffers {
    /** The file behind uri mapped read-only, or null when it cannot be opened. */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        // Both try-with-resources blocks close on every path, and the mapping stays valid after
        // its channel is closed.
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (file == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(file.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                // Maps from offset 0 for the channel's full size, so the buffer covers the whole
                // file.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
