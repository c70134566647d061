package unnamed;

/** Stroke draw style: outlines of the given width instead of a fill. */
public final class FilterSpec {
    public final float width;

    public FilterSpec(float width) {
        this.width = width;
    }
}
