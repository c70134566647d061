package unnamed;

import java.io.IOException;

/** Copies camera EXIF attributes from an original image to its scaled copy. */
public final class ExifCopier {
    private static final String[] ATTRIBUTES = {
        ExifData.TAG_APERTURE_VALUE, ExifData.TAG_DATETIME, ExifData.TAG_DATETIME_ORIGINAL, ExifData.TAG_EXPOSURE_TIME,
        ExifData.TAG_FLASH, ExifData.TAG_FOCAL_LENGTH, ExifData.TAG_GPS_ALTITUDE, ExifData.TAG_GPS_ALTITUDE_REF,
        ExifData.TAG_GPS_LATITUDE, ExifData.TAG_GPS_LATITUDE_REF, ExifData.TAG_GPS_LONGITUDE, ExifData.TAG_GPS_LONGITUDE_REF,
        ExifData.TAG_MAKE, ExifData.TAG_MODEL, ExifData.TAG_ORIENTATION, ExifData.TAG_WHITE_BALANCE,
    };

    public static void copyExif(ExifData from, ExifData to) throws IOException {
        for (String attribute : ATTRIBUTES) {
            String value = from.getAttribute(attribute);
            if (value != null) {
                to.setAttribute(attribute, value);
            }
        }
        to.saveAttributes();
    }
}
