package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

/** A flow's downstream. */
public interface Collector extends FlowCollector {
}
