package unnamed

/** A flow's downstream collector (kotlinx's FlowCollector). */
typealias FlowSink = kotlinx.coroutines.flow.FlowCollector<Any?>
