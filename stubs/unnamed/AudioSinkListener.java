// Stand-in for Media3's AudioSink.Listener as the track releaser tells it: released counts the released tracks.
package unnamed;

public class AudioSinkListener implements ResultHandler {
    public int released;

    public void onReleased() {
        released++;
    }

    /** As TaskRunner 11 tells it once the released track is gone. */
    @Override
    public void complete(int resultCode, Failure status) {
        onReleased();
    }
}
