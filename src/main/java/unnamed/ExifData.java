package unnamed;

import android.media.ExifInterface;

import java.io.IOException;

/** An image file's EXIF attributes. */
public class ExifData extends ExifInterface {
    public ExifData(String path) throws IOException {
        super(path);
    }
}
