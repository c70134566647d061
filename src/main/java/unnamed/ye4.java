package unnamed;

/** Fling dispatcher of nested scrolling: a(available) flings and gives the consumed {@link ni5}. */
public interface ye4 {
    Object a(long available);
}
