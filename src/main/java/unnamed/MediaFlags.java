package unnamed;

/** Video flags an offer gives a call: a sends video, b receives it. */
public class MediaFlags {
    public boolean a;
    public boolean b;
}
