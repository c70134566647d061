// Stand-in for Media3's AudioSink.Listener as the track releaser tells it: released counts the released tracks.
package unnamed;

public class AudioSinkListener {
    public int released;

    public void onReleased() {
        released++;
    }
}
