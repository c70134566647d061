package unnamed;

import kotlin.jvm.functions.Function1;

// Invokes onChange whenever a different value is set.
public final class ObservableState extends BaseNode implements ValueObserver {

    public Function1 onChange;
    public ObservedValue value;

    @Override
    public final void setValue(ObservedValue value) {
        // The new value is stored and onChange is called with it only when it differs from the
        // current one. Setting an equal value changes nothing.
        if (!ObjectUtils.areEqual(this.value, value)) this.onChange.invoke(this.value = value);
    }
}
