/*
 * An immutable pair of the audio session state record and the Android context that the player uses
 * when it builds its audio session.
 */
package unnamed;

import android.content.Context;

/** What the player needs to make its audio session. */
public class AudioSetup {
    public final AudioSessionState audioDeviceManager;
    public final Context context;

    public AudioSetup(AudioSessionState audioDeviceManager, Context context) {
        this.audioDeviceManager = audioDeviceManager;
        this.context = context;
    }
}
