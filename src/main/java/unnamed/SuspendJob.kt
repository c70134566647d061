package unnamed

// Runs one of the owner's two suspending tasks, chosen by variant.
class SuspendJob(
    private val variant: Int,
    private val owner: JobOwner,
) {
    suspend fun run() {
        // Any variant other than 0, including negatives, runs the secondary task.
        when (variant) {
            0 -> owner.hub.primary.suspendCall()
            else -> owner.hub.secondary.variantSuspend()
        }
    }
}
