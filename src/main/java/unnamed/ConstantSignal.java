/*
 * A ReadySignal whose value is fixed at construction; getValue returns it boxed as a Boolean.
 */
package unnamed;

public final class ConstantSignal implements ReadySignal {
    public final boolean value;

    public ConstantSignal(boolean value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
