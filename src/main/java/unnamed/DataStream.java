package unnamed;

import kotlinx.coroutines.flow.Flow;

/** The flow of a store's values. */
public interface DataStream extends Flow {
}
