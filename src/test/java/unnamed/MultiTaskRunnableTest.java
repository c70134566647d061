package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskRunnableTest {
    @Test
    public void otherCases() throws Exception {
        TaskGroup g = new TaskGroup(Runnable::run);
        List<String> ran = new ArrayList<>();
        java.util.ArrayDeque q = new java.util.ArrayDeque();
        q.add(new MultiTaskRunnable(6, (Runnable) () -> ran.add("a"), g));
        q.add(new MultiTaskRunnable(6, (Runnable) () -> ran.add("b"), g));
        TaskDispatcher.pendingTasks.put(g, q);
        synchronized (TaskDispatcher.LOCK) { TaskDispatcher.startNext(g); }
        assertEquals(Arrays.asList("a", "b"), ran);
        assertEquals(0, TaskDispatcher.runningCount);

        AudioDeviceManager m = new AudioDeviceManager((android.media.AudioManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService("audio"));
        m.availableDevices.addAll(Arrays.asList(AudioDeviceKind.SPEAKER, AudioDeviceKind.WIRED_HEADSET));
        new MultiTaskRunnable(20, m, AudioDeviceKind.EARPIECE).run();
        assertEquals(AudioDeviceKind.NONE, m.activeDevice);
        new MultiTaskRunnable(20, m, AudioDeviceKind.NONE).run();
        assertEquals(AudioDeviceKind.WIRED_HEADSET, m.activeDevice);

        PlayerCore p = new PlayerCore();
        p.listeners.add(new PlayerListener() { public void onVideoSizeChanged(VideoDimensions d) { ran.add("" + d.width); } });
        new MultiTaskRunnable(16, new CompositeHolder(0, new PlayerVideoListener(p), null), new VideoDimensions(640, 480)).run();
        assertEquals("640", ran.get(2));
        p.trackFormat = new TrackFormat();
        new MultiTaskRunnable(18, new CompositeHolder(0, new PlayerVideoListener(p), null), new DecoderStats()).run();
        assertNull(p.trackFormat);
    }
}
