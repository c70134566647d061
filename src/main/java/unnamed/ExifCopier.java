/*
 * Copies a fixed list of camera and GPS EXIF tags from one ExifInterface to another and then saves
 * the target once; tags outside the list are not copied.
 */
package unnamed;

import android.media.ExifInterface;

import java.io.IOException;

/** Copies camera EXIF attributes from an original image to its scaled copy. */
public final class ExifCopier {
    private static final String[] ATTRIBUTES = {
        ExifInterface.TAG_APERTURE_VALUE, ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_EXPOSURE_TIME,
        ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
        ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
        ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_WHITE_BALANCE,
    };

    public static void copyExif(ExifInterface from, ExifInterface to) throws IOException {
        for (String attribute : ATTRIBUTES) {
            String value = from.getAttribute(attribute);
            // Tags missing from the source are skipped, so the target keeps its own value for
            // them.
            if (value != null) {
                to.setAttribute(attribute, value);
            }
        }
        // Writes all changes in a single save; an IOException from it propagates to the caller.
        to.saveAttributes();
    }
}
