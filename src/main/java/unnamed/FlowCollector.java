package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A DataStore-style store. collect(transform) is a suspend call that replaces the stored value with
 * transform(current) and returns the new value; getData() streams the stored values.
 */
public interface FlowCollector {
    Object collect(Function2Action transform, Continuation continuation);

    DataStream getData();
}
