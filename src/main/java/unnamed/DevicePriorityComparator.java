/*
 * Ranks audio device kinds for selection and can lift the user's choice above the enum order.
 */
package unnamed;

import java.util.Comparator;

/** Orders audio devices: the user's choice first when prioritized, then this enum's order. */
public final class DevicePriorityComparator implements Comparator<AudioDeviceKind> {
    public boolean prioritizeSelectedDevice;
    public AudioDeviceKind userSelectedDevice;

    @Override
    public int compare(AudioDeviceKind first, AudioDeviceKind second) {
        // Equal kinds skip the override and compare as 0; with selection off or userSelectedDevice
        // null, the result is plain declaration order.
        if (prioritizeSelectedDevice && first != second) {
            // For example, even when the user's kind is declared last in the enum, it still sorts
            // first against any other kind.
            if (first == userSelectedDevice) {
                return -1;
            }
            if (second == userSelectedDevice) {
                return 1;
            }
        }
        return first.compareTo(second);
    }
}
