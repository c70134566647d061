package unnamed;

/** A paint source for text or shapes. */
public interface Brush {
}
