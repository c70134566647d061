/*
 * Runs several small task classes, each built with a case number and the objects that case acts
 * on, and asserts the visible effect of each case: views added or removed, operations completed,
 * callbacks called in order, flags cleared, thread priority and policy applied. The isRtl and
 * postFling checks exercise TtsMethodHandler with a first-strong direction rule and with a fling
 * dispatcher whose velocities are packed into longs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.f0;
import androidx.fragment.app.g;
import androidx.fragment.app.y;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Cases no other test reaches: fragment special effects, overlay, text input, emoji, carousel, recreate, isRtl. */
@RunWith(RobolectricTestRunner.class)
public class UiPiecesTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Puts a new Fragment holding view into a fresh f0 together with the finalState number.
     */
    f0 operation(int finalState, View view) {
        Fragment fragment = new Fragment();
        fragment.mView = view;
        f0 op = new f0();
        op.c = fragment;
        op.a = finalState;
        return op;
    }

    @Test
    public void fragmentEffectsEndInTheFinalViewStatesAndCompleteEveryOperation() {
        FrameLayout container = new FrameLayout(context);
        View leaving = new View(context);
        View entering = new View(context);
        container.addView(leaving);
        g controller = new g();
        // Final states 1 and 2 go with the leaving and entering views; the third operation has no
        // view at all.
        f0 remove = operation(1, leaving);
        f0 show = operation(2, entering);
        controller.c.add(new OperationInfo(remove));
        controller.c.add(new OperationInfo(show));
        controller.c.add(new OperationInfo(operation(3, null)));

        // Case 4 acts on container: afterwards the leaving view is detached and the entering one
        // is a visible child.
        new TargetArgumentTask(4, controller, container).run();
        assertNull(leaving.getParent());
        assertSame(container, entering.getParent());
        assertEquals(View.VISIBLE, entering.getVisibility());

        // Case 3 marks every operation in the list completed.
        new TargetRunnable(3, controller).run();
        assertTrue(remove.completed && show.completed);

        // startViewTransition registers entering as transitioning before case 5 runs; the counter
        // read through animation shows exactly one completion.
        container.startViewTransition(entering);
        androidx.fragment.app.c animation = new androidx.fragment.app.c();
        new ThreeArgumentTask(container, entering, animation, 5).run();
        assertEquals(1, animation.c.a.completed);

        new ThreeArgumentTask(remove, show, controller, 6).run();
        y manager = new y();
        // With manager.n empty case 24 runs quietly; after one Object is added the same case
        // throws.
        new TargetRunnable(24, manager).run();
        manager.n.add(new Object());
        assertThrows(RuntimeException.class, () -> new TargetRunnable(24, manager).run());
    }

    @Test
    public void overlayTextInputEmojiCarouselAndRecreate() {
        OverlayView overlay = new OverlayView();
        overlay.view = new View(context);
        overlay.view.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
        overlay.view.setVisibility(View.INVISIBLE);
        Map<String, Integer> params = Map.of("left", 5, "top", 6, "width", 30, "height", 40);
        // The first run comes before the view is laid out and leaves the 1 px params; after layout
        // the same run applies the height 40 and shows the view.
        new TargetArgumentTask(20, overlay, params).run();
        assertEquals(1, overlay.view.getLayoutParams().width);
        overlay.view.layout(0, 0, 10, 10);
        new TargetArgumentTask(20, overlay, params).run();
        assertEquals(40, overlay.view.getLayoutParams().height);
        assertEquals(View.VISIBLE, overlay.view.getVisibility());

        TextInputLayout layout = new TextInputLayout(context);
        layout.measure(0, 0);
        layout.layout(0, 0, 100, 50);
        assertFalse(layout.d.isLayoutRequested());
        // Case 17 requests a new layout on layout.d, which the measure and layout above had
        // settled.
        new DispatchTask(17, layout).run();
        assertTrue(layout.d.isLayoutRequested());

        List<Throwable> failures = new ArrayList<>();
        // A one-thread pool whose shutdown shows the task releases it after reporting the failure.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new ThreeArgumentTask(new EmojiLoaderTask(context), new EmojiLoadCallback() {
            public void onLoaded(Object metadata) { }
            public void onFailed(Throwable error) { failures.add(error); }
        }, executor, 9).run();
        assertEquals("EmojiCompat font provider not available on this device.", failures.get(0).getMessage());
        assertTrue(executor.isShutdown());

        FontMetadataLoader fonts = new FontMetadataLoader(context, new android.provider.FontRequest("none", "none", "emoji"),
                new FontMetadataLoader.LoadCallback() {
                    public void onLoaded(ValueHolder repo) { }
                    public void onFailed(Throwable error) { failures.add(error); }
                });
        // The font request names no real provider, so loading fails; the second failure is
        // recorded and the loader drops its callback.
        new TargetRunnable(23, fonts).run();
        assertEquals(2, failures.size());
        assertNull(fonts.callback);

        CarouselLayoutManager carousel = new CarouselLayoutManager();
        new TaskRunner(21, carousel).run();
        // Case 21 refreshes the carousel keylines exactly once.
        assertEquals(1, carousel.keylineRefreshes);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity first = controller.get();
        // Case 0 acts on the activity; once the main looper runs, the first instance is destroyed.
        new TaskRunner(0, first).run();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(first.isDestroyed());
    }

    @Test
    public void firstStrongCharacterDecidesRtlAndFlingGivesTheRest() {
        TtsMethodHandler firstStrong = new TtsMethodHandler(FirstStrong.INSTANCE, false);
        // isRtl scans the first count characters for the first strong one: in the first string
        // with 3 it is the escaped letter, so true; in "1 ab…" with 4 it is a, so false.
        assertTrue(firstStrong.isRtl(3, "12\u05d0b"));
        assertFalse(firstStrong.isRtl(4, "1 ab\u05d0"));
        // Digits are not strong, so "12" falls back to the handler's default, false here and true
        // in the next line even for an empty range.
        assertFalse(firstStrong.isRtl(2, "12"));
        assertTrue(new TtsMethodHandler((Object) null, true).isRtl(0, ""));
        // A count longer than the text is rejected.
        assertThrows(IllegalArgumentException.class, () -> firstStrong.isRtl(3, "ab"));

        Continuation<Object> cont = new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { }
        };
        // Velocities pack x in the high 32 bits and y in the low 32 bits of a long as raw float
        // bits: available is (5, 3) and used is (2, 1).
        long available = ((long) Float.floatToRawIntBits(5f) << 32) | Float.floatToRawIntBits(3f);
        long used = ((long) Float.floatToRawIntBits(2f) << 32) | Float.floatToRawIntBits(1f);
        FlingDispatcher dispatcher = velocity -> new Velocity(used);
        // With the flag set, postFling returns available minus what the dispatcher used, (5-2,
        // 3-1) = (3, 2); without it the result is zero.
        Velocity rest = (Velocity) new TtsMethodHandler(dispatcher, true).postFling(0L, available, cont);
        assertEquals(3f, Float.intBitsToFloat((int) (rest.packedValue >> 32)), 0f);
        assertEquals(2f, Float.intBitsToFloat((int) rest.packedValue), 0f);
        assertEquals(0L, ((Velocity) new TtsMethodHandler(dispatcher, false).postFling(0L, available, cont)).packedValue);
    }

    @Test
    public void smallViewLifecycleAndNodeCasesReachTheirTargets() throws Exception {
        View view = new View(context);
        // Case 3 lays the view out at the rect: 11-1 = 10 wide, 22-2 = 20 high.
        new TargetArgumentTask(3, view, new android.graphics.Rect(1, 2, 11, 22)).run();
        assertEquals(10, view.getWidth());
        assertEquals(20, view.getHeight());

        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).get();
        LifecycleObserverHolder observed = new LifecycleObserverHolder();
        // Case 23 registers observed on the host's lifecycle, so a later ON_START reaches it.
        new TaggedRunnable(23, host, observed).run();
        host.getLifecycle().handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START);
        assertTrue(observed.events.contains(androidx.lifecycle.Lifecycle.Event.ON_START));
        List<String> ran = new ArrayList<>();
        android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder().detectAll().build();
        // Case -1 applies the holder's priority 10 and StrictMode policy on the worker thread
        // before the lambda runs, which records both as seen from that thread; policies are
        // compared by toString.
        Thread worker = new Thread(new TaggedRunnable(-1, new ThreadPolicyHolder(10, policy),
                (Runnable) () -> ran.add(android.os.Process.getThreadPriority(android.os.Process.myTid()) + " "
                        + android.os.StrictMode.getThreadPolicy().toString().equals(policy.toString()))));
        worker.start();
        worker.join();
        assertEquals("10 true", ran.get(0));

        // From here ran collects every callback, so the single list assert below checks both the
        // calls and their order.
        new MultiTaskRunnable(1, (TypefaceConsumer) t -> ran.add("typeface"), android.graphics.Typeface.DEFAULT).run();
        StateDebouncer debouncer = new StateDebouncer();
        debouncer.pendingState = "on";
        debouncer.scheduled = true;
        // Case 7 applies the pending state before the deferred action runs, so the action sees
        // "on", and it clears scheduled.
        new MultiTaskRunnable(7, debouncer, (DeferredAction) () -> ran.add("after " + debouncer.state)).run();
        assertFalse(debouncer.scheduled);

        ViewHost hover = new ViewHost(view) {
            public void dispatchHoverExit(android.view.MotionEvent event) { ran.add("exit"); }
        };
        hover.hoverExitPending = true;
        hover.lastHoverEvent = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_HOVER_EXIT, 0, 0, 0);
        // Case 1 sends the stored hover exit to dispatchHoverExit and clears the pending flag.
        new TaskRunner(1, hover).run();
        assertFalse(hover.hoverExitPending);
        MeasureHost measured = new MeasureHost(new LayoutOwner() {
            public void measureAndLayout(boolean sendPointerUpdate) { ran.add("layout"); }
            public SemanticsOwner getSemanticsOwner() { return null; }
        }, () -> ran.add("semantics"));
        measured.pendingSemantics = true;
        // Case 3 measures and lays out first, then sends semantics, and clears pendingSemantics.
        new TaskRunner(3, measured).run();
        assertFalse(measured.pendingSemantics);
        // Cases 2 and 22 call their lambdas directly; animate arrives as true.
        new TaskRunner(2, (ExecutorAction) () -> ran.add("out of frame")).run();
        new TaskRunner(22, (AnimatedTarget) animate -> ran.add("animate " + animate)).run();
        new DispatchTask(22, new VsyncCallbackTask(task -> ran.add("vsync"))).run();
        PendingObserver observer = new PendingObserver(() -> ran.add("observer"));
        observer.pending = true;
        new TargetRunnable(11, observer).run();
        // The second run adds nothing, since the first one used up pending, so observer appears
        // once in the list.
        new TargetRunnable(11, observer).run();
        assertEquals(List.of("10 true", "typeface", "after on", "exit", "layout", "semantics", "out of frame", "animate true", "vsync", "observer"), ran);

        android.widget.AutoCompleteTextView dropdown = new android.widget.AutoCompleteTextView(context);
        dropdown.setActivated(true);
        // Case 5 on the holder deactivates the dropdown.
        new TargetRunnable(5, new PopupHolder(dropdown)).run();
        assertFalse(dropdown.isActivated());
        android.os.HandlerThread thread = new android.os.HandlerThread("t");
        thread.start();
        // Case 11 ends the handler thread; join waits at most 5 s for it to stop.
        new DispatchTask(11, thread).run();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
