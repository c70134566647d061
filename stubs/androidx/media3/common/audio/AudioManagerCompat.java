// Stand-in for Media3's AudioManagerCompat: the AudioManager, once fetched.
package androidx.media3.common.audio;

import android.media.AudioManager;

public final class AudioManagerCompat {
    public static AudioManager manager;
}
