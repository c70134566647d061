package unnamed

import kotlin.jvm.internal.Ref

class KindedCollector(
    val result: Ref.ObjectRef<Any?>,
    val kind: Int
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {
    private fun takeFirstPending(value: Any?): Boolean {
        val node = value as PointerHoverIconNode
        val current = result.element
        if (current == null && node.pendingIconReset) {
            result.element = node
        }
        return true
    }

    private fun takeFirstMatching(value: Any?): Boolean {
        val node = value as TraversableKeyNode
        return if ((node as ModifierNodeBase).isAttached) {
            result.element = node
            false
        } else {
            true
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun collect(value: Any?): TraversalAction {
        val matched = value as TraversableKeyNode
        var list = result.element as MutableList<TraversableKeyNode>?
        if (list != null) {
            list.add(matched)
        } else {
            list = mutableListOf(matched)
        }
        result.element = list
        return TraversalAction.SkipSubtreeAndContinueTraversal
    }

    /**
     * Kind 0 stores the value. Kind 1 keeps the first node with pendingIconReset set and never
     * stops. Kind 2 stops at the first attached node. Other kinds collect every match, creating
     * the list on the first one, and skip its subtree.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                result.element = value as TraversableKeyNode
                true
            }
            1 -> takeFirstPending(value)
            2 -> takeFirstMatching(value)
            else -> collect(value)
        }
    }
}
