package unnamed

/**
 * Keeps a [DisposableHandle] started while [keepAlive] is set. The handle
 * is read again whenever the observed reads change, and disposed on
 * detach.
 */
class DisposableHolder : BaseComponent(), AttachAware, DetachAware {

    var disposable: DisposableHandle? = null
    var keepAlive = false

    override fun onReadsChanged() {
        var fresh: DisposableHandle? = null
        // Reads are observed on every change, even when keepAlive is false. The handle is started
        // only while keepAlive is set.
        observeReads(this) { fresh = currentHandle() }
        if (keepAlive) {
            // Dispose the old handle before starting the new one.
            disposable?.dispose()
            // If fresh is null, the old handle is still disposed and none replaces it.
            fresh?.start()
            disposable = fresh
        }
    }

    override fun shouldRetainOnDetach(): Boolean = false

    override fun onDetach() {
        disposable?.dispose()
        disposable = null
    }
}
