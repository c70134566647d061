/*
 * Holds a call's send and receive video flags; CallMethods passes the same value for both.
 */
package unnamed;

/** Whether a call sends and receives video. */
public final class CallMediaOptions {
    public final boolean sendVideo;
    public final boolean receiveVideo;

    public CallMediaOptions(boolean sendVideo, boolean receiveVideo) {
        this.sendVideo = sendVideo;
        this.receiveVideo = receiveVideo;
    }

    /** The options as an offer sets them (send and receive video); neither flag is set yet. */
    public final MediaFlags flags = new MediaFlags();

    /**
     * Both arguments are ignored; this form always yields both flags false.
     */
    public CallMediaOptions(byte unused, int defaults) {
        this(false, false);
    }
}
