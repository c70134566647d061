package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcessLifecycleTest {
    final List<Lifecycle.Event> events = new ArrayList<>();

    @Before
    public void attach() {
        LifecycleCounter counter = new LifecycleCounter();
        counter.registry.addObserver((LifecycleEventObserver) (owner, event) -> events.add(event));
        counter.attach(RuntimeEnvironment.getApplication());
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void appEventsFollowActivitiesStartingAndStopping() {
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME), events);

        events.clear();
        a.pause().stop();
        idle(700);
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), events);

        events.clear();
        a.start().resume();
        assertEquals(List.of(Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME), events);
    }

    @Test
    public void pauseWaits700MsAndANewActivityInTimeSendsNothing() {
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        events.clear();
        a.pause();
        idle(699);
        assertEquals(List.of(), events);

        Robolectric.buildActivity(Activity.class).setup();
        a.stop();
        idle(1000);
        assertEquals(List.of(), events);
    }

    @Test
    public void stopWithoutTheDelayedPauseSendsNoStop() {
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        events.clear();
        a.pause().stop();
        assertEquals(List.of(), events);
        idle(700);
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), events);
    }
}
