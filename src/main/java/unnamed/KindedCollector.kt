package unnamed

import kotlin.jvm.internal.Ref

class KindedCollector(
    val result: Ref.ObjectRef<Any?>,
    val kind: Int
) : id2(1), Function1<Any?, Any?> {
    private fun takeFirstPending(value: Any?): Boolean {
        val node = value as su3
        val current = result.a
        if (current == null && node.p) {
            result.a = node
        }
        return true
    }

    private fun takeFirstMatching(value: Any?): Boolean {
        val node = value as fd5
        return if ((node as hz2).a_2.n) {
            result.a = node
            false
        } else {
            true
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun collect(value: Any?): ed5 {
        val matched = ((value as fd5) as gd5).o
        var list = result.a as MutableList<rf2>?
        if (list != null) {
            list.add(matched)
        } else {
            list = lh5.T(arrayOf(matched))
        }
        result.a = list
        return ed5.SkipSubtreeAndContinueTraversal
    }

    /**
     * Kind 0 stores the value. Kind 1 keeps the first node with p set and never stops. Kind 2
     * stops at the first node with n set. Other kinds collect every match, creating the list on
     * the first one, and skip its subtree.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                result.a = value as vm1
                true
            }
            1 -> takeFirstPending(value)
            2 -> takeFirstMatching(value)
            else -> collect(value)
        }
    }
}
