/*
 * Looks up the platform AudioManager through the application context rather than through the
 * caller's own context.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class AudioServices {
    public static AudioManager audioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
