/*
 * Holds the latest Timeline of a playlist item; it is null until one is set.
 */
package unnamed;

/** A playlist item's media source and its latest timeline. */
public class SourceHolder {
    public Timeline timeline;
}
