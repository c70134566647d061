package unnamed

class AnimateScrollCoroutine(val owner: TransformableStateOwner, val startX: Float, val startY: Float) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // startX and startY are combined by Offset into one packed argument.
        androidx.compose.foundation.gestures.a.b(
            owner.state,
            androidx.compose.ui.geometry.OffsetKt.Offset(startX, startY)
        )
    }

}
