/*
 * Runs under Robolectric and checks toolkit classes that act on real Android views. It covers
 * focus dispatch to a field, an end icon and a payment dialog, per-type scrap buckets, the many
 * kinds of OrderComparator, a RecyclerView smooth-scroll action, border drawing order and soft
 * keyboard control. It also covers the layout callback that updates selection handles, the toolbar
 * and the IME cursor anchor. Each test instance builds one Activity and uses it as the Context for
 * every view. The Field helper wires a text field's state, input session and handle controller so
 * layout tests can change one input at a time.
 */
package unnamed;

import ru.cloudpayments.sdk.ui.dialogs.ThreeDsDialogFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.inputmethod.CursorAnchorInfo;
import android.speech.tts.Voice;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import ru.cloudpayments.sdk.ui.dialogs.PaymentOptionsFragment;

/** Toolkit pieces that work on Android views. */
@RunWith(RobolectricTestRunner.class)
public class UiViewsTest {
    /**
     * Running setup takes the activity through its lifecycle so its views can attach and take
     * focus.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void focusChangesReachFieldIconAndPaymentDialog() {
        EditText field = new EditText(activity);
        InputFieldController controller = new InputFieldController(field);
        // Losing focus through the index 0 dispatcher writes the applied state back, replacing the
        // typed text.
        controller.applyState("4242");
        field.setText("typed");
        new FocusChangeDispatcher(0, controller).onFocusChange(field, false);
        assertEquals("4242", field.getText().toString());

        ImageView icon = new ImageView(activity);
        EndIconHandler end = new EndIconHandler(icon);
        end.setChecked(true);
        end.popupDirty = true;
        // Index 1 routes focus to the end icon. Gaining focus activates and selects it and leaves
        // popupDirty set; losing focus clears all three.
        FocusChangeDispatcher iconFocus = new FocusChangeDispatcher(1, end);
        iconFocus.onFocusChange(field, true);
        assertTrue(icon.isActivated());
        assertTrue(icon.isSelected());
        assertTrue(end.popupDirty);
        iconFocus.onFocusChange(field, false);
        assertFalse(icon.isActivated());
        assertFalse(icon.isSelected());
        assertFalse(end.popupDirty);

        PaymentOptionsFragment dialog = new PaymentOptionsFragment();
        // Index 2 records the focused view on the dialog.
        new FocusChangeDispatcher(2, dialog).onFocusChange(field, true);
        assertSame(field, dialog.focusedField);
    }

    @Test
    public void scrapBucketPerViewType() {
        // One bucket per view type: looking up the same type again returns the same bucket, and a
        // new type adds a second entry.
        SparseStore store = new SparseStore();
        Bucket first = store.getOrCreate(3);
        assertSame(first, store.getOrCreate(3));
        assertTrue(first != store.getOrCreate(4));
        assertEquals(2, store.entries.size());
    }

    /**
     * Sorts a copy with the given comparator kind, so each kind can be checked on input given out
     * of order.
     */
    static <T> List<T> sorted(int kind, T... items) {
        List<T> list = new ArrayList<>(Arrays.asList(items));
        list.sort(new OrderComparator(kind));
        return list;
    }

    /**
     * A bounded node that always reports the same rect.
     */
    static BoundedNode at(float l, float t, float r, float b) {
        FloatRect rect = new FloatRect(l, t, r, b);
        return () -> rect;
    }

    @Test
    public void ordersByKind() {
        TreeNode root = new TreeNode(null, 0);
        TreeNode second = new TreeNode(root, 2);
        TreeNode first = new TreeNode(root, 1);
        TreeNode deep = new TreeNode(second, 0);
        FocusTarget a = new FocusTarget(deep);
        FocusTarget b = new FocusTarget(first);
        FocusTarget detached = new FocusTarget(null);
        // Kind 0 orders focus targets by tree position. b, under the child built with 1, comes
        // before a, which sits under the child built with 2. A target with no node sorts last.
        assertEquals(Arrays.asList(b, a, detached), sorted(0, detached, a, b));

        BoundedNode left = at(0, 0, 10, 10);
        BoundedNode right = at(20, 0, 30, 10);
        BoundedNode leftLower = at(0, 5, 10, 10);
        // Kind 1 orders left to right, then top to bottom. Kind 3 puts the right node first and
        // keeps the upper node before the lower one within a column.
        assertEquals(Arrays.asList(left, leftLower, right), sorted(1, right, leftLower, left));
        assertEquals(Arrays.asList(right, left, leftLower), sorted(3, leftLower, left, right));
        BoundsEntry top = new BoundsEntry(new FloatRect(0, 0, 1, 5), "top");
        BoundsEntry shortLow = new BoundsEntry(new FloatRect(0, 3, 1, 4), "low");
        // Kind 4 puts the entry with top 0 before the one with top 3.
        assertEquals(Arrays.asList(top, shortLow), sorted(4, shortLow, top));

        // Kind 2 puts the deeper node first, and kind 10 puts the root first.
        assertEquals(Arrays.asList(deep, first), sorted(2, first, deep));
        assertEquals(Arrays.asList(root, deep), sorted(10, deep, root));

        OrderedEntry o1 = new OrderedEntry(1);
        OrderedEntry o2 = new OrderedEntry(2);
        // Kinds 5, 8, 13, 11 and 15 sort ascending by number or name. For kind 8 the order of -5
        // against Integer.MAX_VALUE comes out right.
        assertEquals(Arrays.asList(o1, o2), sorted(5, o2, o1));
        Candidate low = new Candidate(-5);
        Candidate high = new Candidate(Integer.MAX_VALUE);
        assertEquals(Arrays.asList(low, high), sorted(8, high, low));
        RankedItem r1 = new RankedItem(1);
        RankedItem r3 = new RankedItem(3);
        assertEquals(Arrays.asList(r1, r3), sorted(13, r3, r1));
        assertEquals(Arrays.asList("a", "b"), sorted(11, "b", "a"));
        NamedEntry alpha = new NamedEntry("alpha");
        NamedEntry beta = new NamedEntry("beta");
        assertEquals(Arrays.asList(alpha, beta), sorted(15, beta, alpha));

        Voice de = new Voice("de", Locale.GERMANY, 300, 300, false, Collections.emptySet());
        Voice en = new Voice("en", Locale.US, 300, 300, false, Collections.emptySet());
        // Kind 7 puts the de voice before the en voice.
        assertEquals(Arrays.asList(de, en), sorted(7, en, de));

        View low2 = new View(activity);
        View raised = new View(activity);
        raised.setZ(4f);
        raised.layout(0, 50, 10, 60);
        // Kind 9 puts the raised view (z 4) first, and kind 14 gives the opposite order for the
        // same pair.
        assertEquals(Arrays.asList(raised, low2), sorted(9, low2, raised));
        assertEquals(Arrays.asList(low2, raised), sorted(14, raised, low2));

        RecyclerView list = new RecyclerView(activity);
        PrefetchTask none = new PrefetchTask();
        PrefetchTask slow = task(list, false, 10, 5);
        PrefetchTask fast = task(list, false, 30, 50);
        PrefetchTask near = task(list, false, 30, 1);
        PrefetchTask urgent = task(list, true, 0, 100);
        // Kind 12 ranks prefetch tasks: urgent first, then higher velocity (30 before 10), then
        // shorter distance at equal velocity (1 before 50), and last a task with no RecyclerView.
        assertEquals(Arrays.asList(urgent, near, fast, slow, none), sorted(12, none, slow, fast, urgent, near));
    }

    static PrefetchTask task(RecyclerView rv, boolean urgent, int velocity, int distance) {
        PrefetchTask task = new PrefetchTask();
        task.recyclerView = rv;
        task.urgent = urgent;
        task.velocity = velocity;
        task.distance = distance;
        return task;
    }

    @Test
    public void focusTargetInsideAnotherHasNoOrder() {
        TreeNode outer = new TreeNode(null, 0);
        FocusTarget a = new FocusTarget(outer);
        FocusTarget b = new FocusTarget(new TreeNode(outer, 1));
        try {
            // Bounds order between two focus targets where one node is the other's ancestor
            // throws, with a message about a common ancestor.
            OrderComparator.BOUNDS_ORDER.compare(a, b);
            org.junit.Assert.fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("common ancestor"));
        }
    }

    @Test
    public void smoothScrollJumpsOrScrollsOnce() {
        RecyclerView list = new RecyclerView(activity);
        SmoothScrollAction action = new SmoothScrollAction();
        action.targetPosition = 7;
        action.hasPendingAction = true;
        // With a target position pending, the action jumps the list there, then resets the target
        // to -1 and clears the pending flag.
        action.runIfNecessary(list);
        assertEquals(7, list.jumpedTo);
        assertEquals(-1, action.targetPosition);
        assertFalse(action.hasPendingAction);

        LinearInterpolator interpolator = new LinearInterpolator();
        action.dx = 5;
        action.dy = 40;
        action.scrollDuration = 250;
        action.interpolator = interpolator;
        action.hasPendingAction = true;
        // A pending scroll with a positive duration and an interpolator scrolls by dy once, and
        // passes the duration and interpolator to the list.
        action.runIfNecessary(list);
        assertEquals(40, list.getScrollY());
        assertEquals(250, list.o0.lastDuration);
        assertSame(interpolator, list.o0.lastInterpolator);
        // A second run with nothing pending scrolls no further and leaves consecutiveUpdates at 0.
        action.runIfNecessary(list);
        assertEquals(40, list.getScrollY());
        assertEquals(0, action.consecutiveUpdates);

        action.hasPendingAction = true;
        // A zero duration is rejected, and the message depends on whether an interpolator is set.
        action.scrollDuration = 0;
        try {
            action.runIfNecessary(list);
            org.junit.Assert.fail();
        } catch (IllegalStateException expected) {
            assertEquals("If you provide an interpolator, you must set a positive duration", expected.getMessage());
        }
        action.interpolator = null;
        try {
            action.runIfNecessary(list);
            org.junit.Assert.fail();
        } catch (IllegalStateException expected) {
            assertEquals("Scroll duration must be a positive number", expected.getMessage());
        }
    }

    /** Records what is drawn. */
    static final class RecordingCanvas extends Canvas {
        /**
         * Each overridden call appends a readable entry to ops, and save reports a fixed count.
         */
        final List<String> ops = new ArrayList<>();

        @Override
        public int save() {
            ops.add("save");
            return 1;
        }

        @Override
        public void restore() {
            ops.add("restore");
        }

        @Override
        public boolean clipRect(float l, float t, float r, float b) {
            ops.add("clip " + l + "," + t + "," + r + "," + b);
            return true;
        }

        @Override
        public void drawRoundRect(float l, float t, float r, float b, float rx, float ry, Paint paint) {
            ops.add("rrect " + l + "," + t + "," + r + "," + b + " r" + rx + " " + paint.getStyle() + " " + paint.getStrokeWidth());
        }
    }

    static List<String> drawBorder(float cornerRadius) {
        RecordingCanvas canvas = new RecordingCanvas();
        // Sets up a 100x50 draw area whose content callback logs "content", then runs a border of
        // stroke 4 inset at (2,2) with size 96x46 and returns what was drawn.
        DrawContext context = new DrawContext(canvas, SizeUtil.pack(100f, 50f));
        DrawContentScope scope = new DrawContentScope(new DrawScopeImpl(context), () -> canvas.ops.add("content"));
        new EffectDrawAction(false, new ShapeBrush(0xff0000ff), SizeUtil.pack(cornerRadius, cornerRadius), 2f, 4f,
                SizeUtil.pack(2f, 2f), SizeUtil.pack(96f, 46f), new Stroke(4f)).invoke(scope);
        return canvas.ops;
    }

    @Test
    public void borderEffectDrawsAboveContent() {
        // A corner radius of 10 draws the content, then one stroked round rect at the inset bounds
        // 2..98 by 2..48 with radius 8.
        assertEquals(Arrays.asList("content", "rrect 2.0,2.0,98.0,48.0 r8.0 STROKE 4.0"), drawBorder(10f));
        // A radius of 1 clips instead: content, save, a clip inset by 4, a filled round rect over
        // the full 100x50 with radius 1, then restore.
        assertEquals(Arrays.asList("content", "save", "clip 4.0,4.0,96.0,46.0", "rrect 0.0,0.0,100.0,50.0 r1.0 FILL 0.0", "restore"),
                drawBorder(1f));
    }

    @Test
    public void softKeyboardShowsAndHides() {
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        // Show and hide act on the focused field, and the shadow InputMethodManager reports
        // whether soft input is visible.
        InsetsKeyboardController keyboard = new InsetsKeyboardController(1, field);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
        keyboard.show();
        assertTrue(Shadows.shadowOf(imm).isSoftInputVisible());
        keyboard.hide();
        assertFalse(Shadows.shadowOf(imm).isSoftInputVisible());
    }

    /**
     * Holds one focused text field: a "hello world" layout, an inner box at (10,20)-(110,60)
     * inside a 200x100 outer box, and a 50x40 visible handle region. The start handle sits inside
     * that region at (5,10) and the end handle outside it at (80,10). The EditText records every
     * rectangle it is asked to show.
     */
    static final class Field {
        final List<Rect> shownRects = new ArrayList<>();
        final EditText view;
        final TextFieldState state = new TextFieldState();
        final WindowFocusInfoImpl window = new WindowFocusInfoImpl();
        final TextSelectionController handles = new TextSelectionController();
        final TextInputService service = new TextInputService();
        final PlatformTextInput ime;
        final Coordinates inner = new Coordinates(new FloatRect(10f, 20f, 110f, 60f));

        Field(Activity activity) {
            view = new EditText(activity) {
                @Override
                public boolean requestRectangleOnScreen(Rect rect, boolean immediate) {
                    shownRects.add(new Rect(rect));
                    return true;
                }
            };
            ime = new PlatformTextInput(view);
            // The session is registered as current, so the IME gets updates until a test replaces
            // it.
            state.inputSession = new InputSessionHandle(service, ime);
            service.currentSession.set(state.inputSession);
            state.layoutHolder = new LayoutResultHolder(new TextLayout(new LayoutResult("hello world", 5f, 10f, 100f, false)));
            state.layoutHolder.outerCoordinates = new Coordinates(new FloatRect(0f, 0f, 200f, 100f));
            state.focused = true;
            handles.visibleBounds = new FloatRect(0f, 0f, 50f, 40f);
            handles.startHandle = SizeUtil.pack(5f, 10f);
            handles.endHandle = SizeUtil.pack(80f, 10f);
        }

        /**
         * Runs the layout callback with the inner box as the newly measured coordinates.
         */
        void positioned(boolean selectionMode, long selection) {
            new SelectionUpdateHandler(state, selectionMode, window, handles, new EditorValue("hello world", selection), new OffsetMapper())
                    .invoke(inner);
        }
    }

    @Test
    public void layoutUpdatesHandlesToolbarAndIme() {
        Field f = new Field(activity);
        f.state.handleMode = HandleMode.Selection;
        f.state.toolbarRequested.setValue(true);
        f.window.focused.setValue(true);
        // Selection 2..6 in selection mode stores the coordinates on both the state and the holder
        // and shows the toolbar. Only the start handle is inside the visible bounds, so only it is
        // visible.
        f.positioned(true, RangeFactory.create(2, 6));
        assertSame(f.inner, f.state.coordinates);
        assertSame(f.inner, f.state.layoutHolder.innerCoordinates);
        assertTrue(f.handles.toolbarShown);
        assertEquals(true, f.state.startHandleVisible.getValue());
        assertEquals(false, f.state.endHandleVisible.getValue());
        assertEquals(false, f.state.cursorHandleVisible.getValue());
        CursorAnchorInfo anchor = f.ime.lastAnchor;
        assertEquals(2, anchor.getSelectionStart());
        assertEquals(6, anchor.getSelectionEnd());
        // The insertion marker sits at x 30 in layout space, and the anchor matrix translates by
        // the inner box's origin (10,20).
        assertEquals(30f, anchor.getInsertionMarkerHorizontal(), 0f);
        float[] m = new float[9];
        anchor.getMatrix().getValues(m);
        assertEquals(10f, m[2], 0f);
        assertEquals(20f, m[5], 0f);
        // The rect asked to be shown is the marker moved by that origin: x 40, y 20 to 30.
        assertEquals(Collections.singletonList(new Rect(40, 20, 40, 30)), f.shownRects);
    }

    @Test
    public void layoutUpdateRules() {
        Field f = new Field(activity);
        f.state.handleMode = HandleMode.Selection;
        f.state.toolbarRequested.setValue(true);
        f.handles.toolbarShown = true;
        // An unfocused window hides the toolbar; a replaced session gets no layout.
        f.service.currentSession.set(new InputSessionHandle(f.service, new PlatformTextInput(f.view)));
        // Window focus was never set, so the toolbar that was showing is hidden. The cursor handle
        // is visible, and the stale session gets no anchor.
        f.positioned(true, RangeFactory.create(3, 3));
        assertFalse(f.handles.toolbarShown);
        assertEquals(true, f.state.cursorHandleVisible.getValue());
        assertNull(f.ime.lastAnchor);
        // Cursor mode: only the start handle decides.
        f.state.handleMode = HandleMode.Cursor;
        // In cursor mode, a start handle at x 60, past the 50-wide visible bounds, hides the
        // cursor handle.
        f.handles.startHandle = SizeUtil.pack(60f, 10f);
        f.positioned(true, RangeFactory.create(3, 3));
        assertEquals(false, f.state.cursorHandleVisible.getValue());
        // Outside selection mode only the coordinates are stored.
        Field g = new Field(activity);
        g.state.handleMode = HandleMode.Cursor;
        // With selection mode off only the coordinates are stored: no handle, anchor or shown
        // rect.
        g.positioned(false, RangeFactory.create(1, 1));
        assertSame(g.inner, g.state.coordinates);
        assertEquals(false, g.state.cursorHandleVisible.getValue());
        assertNull(g.ime.lastAnchor);
        assertTrue(g.shownRects.isEmpty());
        // A detached text box or lost focus skips the IME.
        Field h = new Field(activity);
        // A detached inner box also sends no anchor to the IME.
        h.inner.attached = false;
        h.positioned(true, RangeFactory.create(1, 1));
        assertNull(h.ime.lastAnchor);
    }

    @Test
    public void threeDsPageAnswerReachesTheDialog() {
        ThreeDsDialogFragment dialog = new ThreeDsDialogFragment();
        // Running the task hands its two strings to the dialog, which stores them as value and
        // data.
        new TargetArgumentExtraTask("MD1", dialog, "{\"PaRes\":\"x\"}", 6).run();
        assertEquals("MD1", dialog.value);
        assertEquals("{\"PaRes\":\"x\"}", dialog.data);
    }
}
