package unnamed

class AnimateScrollCoroutine(val owner: oe4, val startX: Float, val startY: Float) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // startX and startY are combined by s15.b into one argument.
        androidx.compose.foundation.gestures.a.b(
            owner.D,
            s15.b(startX, startY)
        )
    }

}
