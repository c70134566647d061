// Stand-in for Media3's AudioManagerCompat: the AudioManager, once fetched.
package unnamed;

import android.media.AudioManager;

public final class AudioHolder {
    public static AudioManager manager;
}
