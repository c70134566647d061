/*
 * A static helper over the platform ContentCaptureSession.
 */
package unnamed;

import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

/** Content capture helpers (AndroidX ContentCaptureSessionCompat). */
public final class ContentCaptureSupport {
    /**
     * Makes the autofill id of a virtual child under hostId; virtualId tells apart the children of
     * the same host.
     */
    public static AutofillId newAutofillId(ContentCaptureSession session, AutofillId hostId, long virtualId) {
        return session.newAutofillId(hostId, virtualId);
    }
}
