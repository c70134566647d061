/*
 * Tracks which audio outputs a call has and picks the active one. updateAudioDeviceState sorts a
 * copy of the available list with the priority comparator. It takes the first entry, or NONE when
 * the list is empty, and turns the speakerphone on only when the speaker wins. The selected device
 * and the video-call flag are kept here for callers to read.
 */
package unnamed;

import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The call's audio output: availableDevices (speaker first when it leads), the user's
 * selectedDevice and the activeDevice chosen from them by deviceComparator.
 */
public final class AudioDeviceManager {
    public final AudioManager audioManager;
    public final DevicePriorityComparator deviceComparator = new DevicePriorityComparator();
    public final List<AudioDeviceKind> availableDevices = new ArrayList<>();
    public AudioDeviceKind selectedDevice = AudioDeviceKind.NONE;
    public AudioDeviceKind activeDevice = AudioDeviceKind.NONE;
    public boolean videoCall;

    public AudioDeviceManager(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    /** A video call does not route to the earpiece when the speaker is deselected. */
    public boolean shouldSkipEarpiece() {
        return videoCall;
    }

    /** Activates the first available device in priority order and routes audio to it. */
    public void updateAudioDeviceState() {
        // Sorting a copy leaves availableDevices in its own order.
        List<AudioDeviceKind> ordered = new ArrayList<>(availableDevices);
        ordered.sort(deviceComparator);
        activeDevice = ordered.isEmpty() ? AudioDeviceKind.NONE : ordered.get(0);
        // Any other winner, including NONE, turns the speakerphone off.
        audioManager.setSpeakerphoneOn(activeDevice == AudioDeviceKind.SPEAKER);
        Logger.info("VoxAudioManager: active audio device: " + activeDevice);
    }
}
