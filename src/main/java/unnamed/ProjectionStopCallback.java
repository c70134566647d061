/*
 * Logs when the media projection ends; it does not stop or release the capturer itself.
 */
package unnamed;

import android.media.projection.MediaProjection;

/** Told when the system stops the screen capture the call shares. */
public final class ProjectionStopCallback extends MediaProjection.Callback {
    @Override
    public void onStop() {
        Logger.info("ScreenCapturer: media projection stopped");
    }
}
