package unnamed;

/** The parent context slots are composed in. */
public interface SlotContext {
}
