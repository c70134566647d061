/*
 * Tests the shared PlaceholderValue.INSTANCE_1 and a few PlaceholderValue constants against small
 * contracts: disposing a ComposeHostView's content when its tree's lifecycle ends, writing and
 * reading SessionConfigs through a file, arranging children, copying bytes, identity equality,
 * building a scheduler from a container, releasing buffers and logging. TestLifecycle is a
 * lifecycle the test drives itself: it records observers and sends ON_DESTROY only when destroy is
 * called.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The small contracts PlaceholderValue fills. */
@RunWith(RobolectricTestRunner.class)
public class UiPlaceholderTest {
    final PlaceholderValue value = PlaceholderValue.INSTANCE_1;

    /** A lifecycle driven by the test. */
    static final class TestLifecycle extends Lifecycle implements LifecycleOwner {
        /**
         * Observers in add order; addObserver casts, so only LifecycleEventObserver instances can
         * be added.
         */
        final List<LifecycleEventObserver> observers = new ArrayList<>();

        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add((LifecycleEventObserver) observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return State.RESUMED;
        }

        @Override
        public Lifecycle getLifecycle() {
            return this;
        }

        void destroy() {
            // Iterates a copy because an observer may remove itself while handling ON_DESTROY.
            for (LifecycleEventObserver o : new ArrayList<>(observers)) {
                o.onStateChanged(this, Event.ON_DESTROY);
            }
        }
    }

    @Test
    public void compositionDisposedWhenTheViewTreeLifecycleEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestLifecycle lifecycle = new TestLifecycle();
        FrameLayout root = new FrameLayout(activity);
        // install finds the lifecycle through this tag on an ancestor; the orphan case below fails
        // because no ancestor carries it.
        root.setTag(R.id.view_tree_lifecycle_owner, lifecycle);
        ComposeHostView host = new ComposeHostView(activity);
        host.addView(new View(activity));
        value.install(host);
        // Installing on a detached host registers nothing yet; the observer is added once the host
        // is attached to the window.
        assertTrue(lifecycle.observers.isEmpty());
        root.addView(host);
        activity.setContentView(root);
        assertEquals(1, lifecycle.observers.size());
        lifecycle.destroy();
        // ON_DESTROY disposes the content, which removes the host's child view.
        assertEquals(0, host.getChildCount());

        // Installed while attached; the returned function stops watching.
        ComposeHostView attached = new ComposeHostView(activity);
        root.addView(attached);
        value.install(attached).invoke();
        // The count stays at 1: the second host's observer was removed again, leaving only the
        // first host's one.
        assertEquals(1, lifecycle.observers.size());

        ComposeHostView orphan = new ComposeHostView(activity);
        activity.setContentView(orphan);
        try {
            value.install(orphan);
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("has no ViewTreeLifecycleOwner"));
        }
    }

    @Test
    public void sessionSettingsRoundTripThroughAFile() throws Exception {
        File file = File.createTempFile("settings", ".json");
        SessionConfigs configs = new SessionConfigs(true, 0.5, 1800, 3600, 1700000000L);
        try (FileOutputStream out = new FileOutputStream(file)) {
            value.writeTo(configs, new OutputHolder(out));
        }
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(configs, value.readFrom(in));
        }
        // defaultValue has every field null.
        assertEquals(new SessionConfigs(null, null, null, null, null), value.defaultValue());
        // Text that is not valid JSON makes readFrom throw DataCorruptionException rather than
        // return defaults.
        Files.write(file.toPath(), "{oops".getBytes(StandardCharsets.UTF_8));
        try (FileInputStream in = new FileInputStream(file)) {
            value.readFrom(in);
            fail();
        } catch (DataCorruptionException expected) {
            assertEquals("Cannot parse session configs", expected.getMessage());
        }
        file.delete();
    }

    @Test
    public void smallContracts() throws Exception {
        int[] positions = new int[2];
        value.arrange(100, new ArrangeScope() { }, new int[]{20, 30}, positions);
        // Children are packed at the end: 20 + 30 = 50 of 100 leaves 50 free, so the first starts
        // at 50 and the second at 50 + 20 = 70.
        assertArrayEquals(new int[]{50, 70}, positions);
        // copy takes a start offset and a length: offset 2, length 3 gives elements 2 to 4.
        assertArrayEquals(new byte[]{2, 3, 4}, value.copy(new byte[]{0, 1, 2, 3, 4, 5}, 2, 3));
        assertTrue(PlaceholderValue.REFERENTIAL_EQUALITY_POLICY.equivalent(value, value));
        // Equal but distinct strings are not equivalent, so the comparison is by identity.
        assertFalse(value.equivalent("a", new String("a")));
        assertEquals(true, value.apply(null).get());
        assertEquals("coil.request.NullRequestData", PlaceholderValue.NULL_REQUEST_DATA.toString());
        assertEquals("Arrangement#Bottom", new PlaceholderValue(15).toString());
        assertSame(KeyedOption.DISABLED, PlaceholderValue.findByKey("disabled"));
        assertNull(PlaceholderValue.findByKey("none"));

        Executor executor = Runnable::run;
        DependencyContainer container = new DependencyContainer();
        container.components.put(new QualifiedType(Background.class, Executor.class), executor);
        // create looks the executor up by the Background-qualified Executor key and hands that
        // same instance to the scheduler.
        assertSame(executor, ((ExecutorScheduler) value.create(container)).executor);

        ByteBuffer buffer = ByteBuffer.allocateDirect(8);
        buffer.put((byte) 1);
        // Releasing puts the buffer back in the pool with its position reset from 1 to 0.
        value.release(buffer, new BufferOwner() { });
        assertSame(buffer, DirectBufferPool.free.peek());
        assertEquals(0, buffer.position());

        ShadowLog.clear();
        value.debug("hidden");
        value.warn("shown", null);
        // Only warn reaches the log under this tag; the debug message is not logged, and the one
        // entry is at WARN level.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseCrashlytics").size());
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).type);
    }
}
