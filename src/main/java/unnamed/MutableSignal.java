/*
 * A ReadySignal whose value can be replaced; the volatile field lets a value set on one thread be
 * seen by getValue on another without locking.
 */
package unnamed;

public final class MutableSignal implements ReadySignal {
    public volatile Object value;

    public MutableSignal(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
