/*
 * Contract for nodes that take pointer events pass by pass and are told of cancellation and of the
 * view detaching.
 */
package unnamed

/** A node that receives pointer events. */
interface PointerInputNode {
    /** Bounds expansion flags the node asks for. */
    val capabilities: Long

    fun onPointerEvent(pointerEvent: PointerEventData, pass: EventPass, bounds: Long)

    fun onCancel()

    fun onViewDetached()
}
