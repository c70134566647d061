/*
 * Updates the pointer icon in response to main-pass pointer events, using the first change whose
 * pointer type is neither 3 nor 4. Event type 4 sets pendingIconReset and refreshes the icon,
 * while event type 5, cancel and view detach all clear the override. Refreshing passes a true flag
 * through a downward traversal and updates only if the flag stays true. The icon is taken from an
 * ancestor found by an upward traversal, falling back to this node's own icon, and is applied
 * through an icon service read from a local.
 */
package unnamed

import kotlin.jvm.internal.Ref

class PointerHoverIconNode : ModifierNodeBase(), TraversableKeyNode, PointerInputNode, LocalConsumerNode {

    var icon: CursorIconSpec? = null

    /**
     * Set by type-4 events and reset by clearIconOverride, so one set leads to at most one clear.
     */
    var pendingIconReset: Boolean = false

    override val capabilities: Long
        get() = BoundsExpansion.none

    override fun getNodeKind(): Any = "androidx.compose.ui.input.pointer.PointerHoverIcon"

    override fun onPointerEvent(
        pointerEvent: PointerEventData,
        pass: EventPass,
        bounds: Long,
    ) {
        if (pass != EventPass.Main) return
        val changes = pointerEvent.changes
        var i = 0
        val size = changes.size
        // Changes of pointer type 3 or 4 are skipped; the first other change decides.
        while (i < size) {
            val type = (changes[i] as PointerChangeInfo).pointerType
            if (type == 3 || type == 4) {
                i++
            } else {
                break
            }
        }
        // If the list is empty or every change is type 3 or 4, nothing happens; for types [3, 4],
        // i reaches 2, which equals size.
        if (i >= size) return
        when (pointerEvent.type) {
            4 -> {
                // The flag is set first so that a later cancel, detach or type-5 event has an
                // override to undo.
                pendingIconReset = true
                refreshIcon()
            }
            5 -> {
                clearIconOverride()
            }
        }
    }

    override fun onCancel() {
        clearIconOverride()
    }

    override fun onViewDetached() {
        clearIconOverride()
    }

    fun refreshIcon() {
        val isStillActive =
            BooleanFlag().also {
                it.value = true
                // The traversal receives the flag and may change it, and the icon is updated only
                // if it is still true afterward.
                NodeTraversal.traverseDown(this, DescendantCheck(it, 2))
            }
        if (isStillActive.value) updateIconFromParent()
    }

    fun updateIconFromParent() {
        // If no ancestor is found or the ancestor's icon is null, the elvis falls back to this
        // node's icon, which may also be null.
        val resolved: CursorIconSpec? =
            run {
                val target = Ref.ObjectRef<Any?>()
                NodeTraversal.traverseUp(this, MultiCaseLambda(1, target))
                val ancestor = target.element
                if (ancestor != null) {
                    return@run (ancestor as PointerHoverIconNode).icon
                } else {
                    null
                }
            } ?: icon
        applyIcon(resolved)
    }

    fun clearIconOverride() {
        if (!pendingIconReset) return
        // The flag is reset before the attach check, so a detached node drops the pending reset
        // instead of keeping it.
        pendingIconReset = false
        if (!isAttached) return
        val clearTarget: PointerHoverIconNode? =
            run {
                val target = Ref.ObjectRef<Any?>()
                NodeTraversal.traverseUp(this, KindedCollector(target, 1))
                val ancestor = target.element
                if (ancestor != null) {
                    (ancestor as PointerHoverIconNode)
                } else {
                    null
                }
            }
        // With an ancestor, that ancestor resolves and applies the icon; without one, null is
        // applied, which becomes the default icon.
        if (clearTarget != null) {
            clearTarget.updateIconFromParent()
        } else {
            applyIcon(null)
        }
    }

    fun applyIcon(icon: CursorIcon?) {
        val iconService = LocalReader.read(this, LocalKeys.iconService) as ViewIconService?
        if (iconService != null) {
            val owner = iconService.view
            val resolved =
                icon
                    ?: CursorIconDefaults.standard
            CursorIconHelper.instance.setIcon(owner, resolved)
        }
    }
}
