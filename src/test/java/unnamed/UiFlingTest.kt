/*
 * Runs FlingAnimation with a DefaultFlingBehavior built on ExponentialDecaySpec(4f, 1f) against a
 * ScrollScope that clamps at a limit and counts its calls, checking how far a fling travels, when
 * it stops and what velocity it returns. It also checks that AnimateScrollCoroutine turns an
 * offset into a single transform on a TransformableState.
 */
package unnamed

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A decay fling over a scroll, returning the velocity it could not use. */
class UiFlingTest {
    private val decay = DefaultFlingBehavior(ExponentialDecaySpec(4f, 1f))

    private class Scroll(val limit: Float) : ScrollScope {
        var position = 0f
        var frames = 0

        // Clamps to limit and returns only the part of delta that moved the position, which is how
        // the fling sees an edge: with limit 100, a delta of 12 from 95 consumes 5.
        override fun scrollBy(delta: Float): Float {
            frames++
            val next = minOf(position + delta, limit)
            val consumed = next - position
            position = next
            return consumed
        }
    }

    @Test
    fun flingScrollsUntilTheVelocityIsSpent() = runBlocking {
        val scroll = Scroll(Float.MAX_VALUE)
        val left = FlingAnimation(1000f, decay, scroll).invoke(this)
        assertEquals(0f, left, 0f)
        // v0 / friction = 250 px, less what the last frames below the threshold leave.
        assertEquals(249.75f, scroll.position, 0.01f)
        // 1728 / 16 is 108 frames, one scrollBy call each.
        assertEquals(1728 / 16, scroll.frames)
    }

    @Test
    fun flingRules() = runBlocking {
        // |v| <= 1 does not animate.
        val still = Scroll(Float.MAX_VALUE)
        assertEquals(-0.5f, FlingAnimation(-0.5f, decay, still).invoke(this), 0f)
        assertEquals(0, still.frames)
        // Reaching an edge stops the fling with the velocity it had there.
        val edge = Scroll(100f)
        val atEdge = FlingAnimation(1000f, decay, edge).invoke(this)
        assertEquals(100f, edge.position, 0f)
        assertTrue(atEdge > 300f && atEdge < 700f)
        // Cancelling the caller returns the current velocity.
        var cancelled = 0f
        val job = launch { cancelled = FlingAnimation(1000f, decay, Scroll(Float.MAX_VALUE)).invoke(this) }
        // Three yields let the fling run a few frames, so the velocity it returns on cancel has
        // decayed somewhat below 1000.
        repeat(3) { kotlinx.coroutines.yield() }
        job.cancel()
        job.join()
        assertTrue(cancelled > 800f && cancelled < 1000f)
    }

    @Test
    fun animateScrollPansTheStateByTheOffset() = runBlocking {
        var pan = 0L
        var zoom = 0f
        // The lambda receives zoom, pan and rotation; pan arrives packed in one Long that SizeUtil
        // unpacks.
        val state = androidx.compose.foundation.gestures.TransformableState { z, p, _ -> zoom = z; pan = p }
        AnimateScrollCoroutine(TransformableStateOwner(state), 3f, -4f).invoke(this)
        // A zoom of 1 means nothing was scaled; only the pan carries the (3, -4) offset.
        assertEquals(1f, zoom, 0f)
        assertEquals(3f, SizeUtil.width(pan), 0f)
        assertEquals(-4f, SizeUtil.height(pan), 0f)
    }
}
