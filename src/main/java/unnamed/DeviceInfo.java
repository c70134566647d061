/*
 * Builds the device label once, at class load, from Build.MANUFACTURER and Build.MODEL joined by
 * one space.
 */
package unnamed;

import android.os.Build;

/** The device label read when the meter first resolves the country. */
public final class DeviceInfo {
    public static final String label = Build.MANUFACTURER + " " + Build.MODEL;
}
