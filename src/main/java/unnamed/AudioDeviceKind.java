/*
 * The kinds of audio output a call can route to, with NONE meaning no device.
 */
package unnamed;

/** The audio outputs of a call. */
public enum AudioDeviceKind {
    SPEAKER,
    WIRED_HEADSET,
    EARPIECE,
    BLUETOOTH,
    NONE
}
