package unnamed;

/** A local video track's frame size. */
public class ResolutionStats {
    public final int width;
    public final int height;

    public ResolutionStats(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
