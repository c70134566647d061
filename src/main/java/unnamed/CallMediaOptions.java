package unnamed;

/** Whether a call sends and receives video. */
public final class CallMediaOptions {
    public final boolean sendVideo;
    public final boolean receiveVideo;

    public CallMediaOptions(boolean sendVideo, boolean receiveVideo) {
        this.sendVideo = sendVideo;
        this.receiveVideo = receiveVideo;
    }
}
