package unnamed

import kotlinx.coroutines.yield

/** Animation runner (obfuscated name kept as called). */
object uz3 {
    /**
     * Runs a decay animation into [state] in 16 ms frames, calling [onFrame] after each, until it
     * ends or the frame stops it. Each frame yields, so a cancelled caller stops here.
     */
    suspend fun d(state: fe, animation: us0, startTimeNanos: Long, onFrame: fl0) {
        state.isRunning = true
        var playMs = 0L
        while (state.isRunning) {
            yield()
            playMs += 16
            state.b.value = animation.valueAt(playMs)
            state.c = he(animation.velocityAt(playMs))
            state.lastFrameTimeNanos = startTimeNanos + playMs * 1_000_000
            onFrame.invoke(state)
            if (playMs >= animation.durationMs) {
                state.isRunning = false
                state.finishedTimeNanos = state.lastFrameTimeNanos
            }
        }
    }
}
