/*
 * Drives a decay animation frame by frame without a frame clock, advancing a fixed 16 ms of play
 * time on each loop.
 */
package unnamed

import kotlinx.coroutines.yield

/** Animation runner. */
object SuspendAnimation {
    /**
     * Runs a decay animation into [state] in 16 ms frames, calling [onFrame] after each, until it
     * ends or the frame stops it. Each frame yields, so a cancelled caller stops here.
     */
    suspend fun animateDecay(state: AnimationState, animation: DecayAnimation, startTimeNanos: Long, onFrame: FlingFrame) {
        state.isRunning = true
        var playMs = 0L
        while (state.isRunning) {
            yield()
            playMs += 16
            state.valueState.value = animation.valueAt(playMs)
            state.velocityVector = AnimationVector1D(animation.velocityAt(playMs))
            // Frame times are startTimeNanos plus the play time. Example: the third frame is at
            // start plus 48,000,000 ns.
            state.lastFrameTimeNanos = startTimeNanos + playMs * 1_000_000
            // onFrame runs before the end check, so it sees every frame, including the last, and
            // may set isRunning false to stop early.
            onFrame.invoke(state)
            // The last frame can pass durationMs. Example: with duration 40 the frames fall at 16,
            // 32 and 48, and the frame at 48 ends the run.
            if (playMs >= animation.durationMs) {
                state.isRunning = false
                state.finishedTimeNanos = state.lastFrameTimeNanos
            }
        }
    }
}
