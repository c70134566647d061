/*
 * Holds the EGL base it is given at construction; the reference never changes after that.
 */
package unnamed;

import com.voximplant.webrtc.EglBase;

/** What a peer connection's media is made with: the shared EGL context remote video is drawn with. */
public class MediaFactory {
    public final EglBase eglBase;

    public MediaFactory(EglBase eglBase) {
        this.eglBase = eglBase;
    }
}
