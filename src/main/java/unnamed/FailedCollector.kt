/*
 * A sink whose every emit throws the stored exception, so no value passes once the flow has
 * failed.
 */
package unnamed

/** The collector an action gets once the flow has failed: any emit rethrows the failure. */
class FailedCollector(@JvmField val exception: Throwable) : FlowSink {
    override suspend fun emit(value: Any?) {
        throw exception
    }
}
