package unnamed;

/** A value a ValueObserver watches (compared with equals). */
public interface ObservedValue {
}
