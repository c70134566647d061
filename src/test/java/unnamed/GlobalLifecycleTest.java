/*
 * Checks the shared GlobalLifecycle instance. A DefaultLifecycleObserver added to it is taken
 * through create, start and resume within the addObserver call, and the owner's lifecycle prints
 * as "coil.request.GlobalLifecycle". The lifecycle then reports RESUMED. Any other observer type,
 * here a LifecycleEventObserver, makes addObserver throw IllegalArgumentException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GlobalLifecycleTest {
    @Test
    public void anObserverIsCreatedStartedAndResumedAtOnce() {
        List<String> calls = new ArrayList<>();
        GlobalLifecycle.instance.addObserver(new DefaultLifecycleObserver() {
            @Override public void onCreate(LifecycleOwner owner) { calls.add("create " + owner.getLifecycle()); }
            @Override public void onStart(LifecycleOwner owner) { calls.add("start"); }
            @Override public void onResume(LifecycleOwner owner) { calls.add("resume"); }
        });
        // The list comparison also checks order: all three callbacks ran, create first, before
        // addObserver returned.
        assertEquals(List.of("create coil.request.GlobalLifecycle", "start", "resume"), calls);
        assertEquals(Lifecycle.State.RESUMED, GlobalLifecycle.instance.getCurrentState());
    }

    @Test
    public void otherObserversAreRefused() {
        LifecycleEventObserver observer = (owner, event) -> { };
        assertThrows(IllegalArgumentException.class, () -> GlobalLifecycle.instance.addObserver(observer));
    }
}
