/*
 * Tests PointerHoverIconNode against a real View: nodes form a parent-child tree and, as the
 * pointer enters or leaves a node, it sets or restores the view's pointer icon through a
 * ViewIconService stored on the root. In these tests event type 4 acts as an enter and 5 as an
 * exit, and each assert compares the view's icon with the system icon of the expected type. The
 * cases cover nesting, an overriding ancestor, ignored events, cancel and detach.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.PointerIcon;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pointer hover icons on a real view. */
@RunWith(RobolectricTestRunner.class)
public class UiHoverTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final View view = new View(activity);

    /**
     * Pointer type numbers for PointerChangeInfo; only MOUSE changes the icon in these tests.
     */
    static final int MOUSE = 2;
    static final int STYLUS = 3;

    /**
     * Only the root gets the icon service in its locals; a child is linked both ways to its
     * parent, so it reaches the service through the root.
     */
    PointerHoverIconNode node(PointerHoverIconNode parent, int iconType) {
        PointerHoverIconNode node = new PointerHoverIconNode();
        node.setIcon(new CursorIconSpec(iconType));
        node.isAttached = true;
        if (parent != null) {
            node.parent = parent;
            parent.children.add(node);
        } else {
            node.locals.put(LocalKeys.iconService, new ViewIconService(view));
        }
        return node;
    }

    static void send(PointerHoverIconNode node, int type, int... pointerTypes) {
        // One change per pointer type, so send(node, 5) with no types builds an event with an
        // empty change list.
        PointerChangeInfo[] changes = new PointerChangeInfo[pointerTypes.length];
        for (int i = 0; i < pointerTypes.length; i++) {
            changes[i] = new PointerChangeInfo(pointerTypes[i]);
        }
        // Every event goes through the Main pass at time 0; the Initial pass is tried directly
        // further down and changes nothing.
        node.onPointerEvent(new PointerEventData(type, Arrays.asList(changes)), EventPass.Main, 0L);
    }

    void assertIcon(int type) {
        assertEquals(PointerIcon.getSystemIcon(activity, type), view.getPointerIcon());
    }

    @Test
    public void enterSetsIconAndExitRestoresAncestorOrDefault() {
        PointerHoverIconNode parent = node(null, PointerIcon.TYPE_HAND);
        PointerHoverIconNode child = node(parent, PointerIcon.TYPE_TEXT);
        send(parent, 4, MOUSE);
        assertIcon(PointerIcon.TYPE_HAND);
        send(child, 4, MOUSE);
        assertIcon(PointerIcon.TYPE_TEXT);
        send(child, 5, MOUSE);
        // Leaving the child restores the icon of the still-hovered parent, and leaving the root
        // falls back to the default.
        assertIcon(PointerIcon.TYPE_HAND);
        send(parent, 5, MOUSE);
        assertIcon(PointerIcon.TYPE_DEFAULT);
    }

    @Test
    public void hoverPriorityRules() {
        PointerHoverIconNode parent = node(null, PointerIcon.TYPE_HAND);
        PointerHoverIconNode child = node(parent, PointerIcon.TYPE_TEXT);
        // A hovered descendant keeps its icon when its ancestor sees an enter.
        send(parent, 4, MOUSE);
        send(child, 4, MOUSE);
        send(parent, 4, MOUSE);
        assertIcon(PointerIcon.TYPE_TEXT);
        // An ancestor that overrides its descendants wins.
        parent.overrideDescendants = true;
        send(child, 4, MOUSE);
        assertIcon(PointerIcon.TYPE_HAND);
        // Stylus-only events, other passes and empty events change nothing.
        parent.overrideDescendants = false;
        send(child, 4, MOUSE);
        // An exit whose changes carry no mouse pointer is ignored, so the child keeps the text
        // icon.
        send(child, 5, STYLUS, 4);
        send(child, 5);
        child.onPointerEvent(new PointerEventData(5, Collections.singletonList(new PointerChangeInfo(MOUSE))), EventPass.Initial, 0L);
        assertIcon(PointerIcon.TYPE_TEXT);
        // The child still owes an icon reset because it saw an enter but no exit it acted on.
        assertTrue(child.getPendingIconReset());
        // Cancel clears once; a detached node only drops its flag.
        child.onCancel();
        // Cancel hands the icon back to the hovered parent and clears the flag, so a second cancel
        // has nothing to undo.
        assertIcon(PointerIcon.TYPE_HAND);
        assertFalse(child.getPendingIconReset());
        parent.isAttached = false;
        // With isAttached false the node only clears its flag and leaves the icon as it was.
        parent.onViewDetached();
        assertIcon(PointerIcon.TYPE_HAND);
        assertFalse(parent.getPendingIconReset());
    }
}
