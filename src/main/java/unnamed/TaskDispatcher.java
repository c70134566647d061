/*
 * Provides several roles in one class, chosen by kind. These are a linear interpolator, reflective
 * lookup of extractor constructors, a player-release-timeout event, session-event encoding or
 * record wrapping, factories for a user agent provider and executors, and an EGL release hook.
 * Static helpers throw exceptions with a message built from their arguments. Static LOCK-guarded
 * state holds each task group's waiting tasks and the count of running tasks.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.voximplant.webrtc.EglThread;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class TaskDispatcher implements ValueMapper, java.util.function.Function, ListenerEvent, EglThread.ReleaseMonitor, ServiceFactory, ConstructorProvider {
    public final int kind;

    /**
     * Group-scheduler role: the tasks waiting per TaskGroup (each a MultiTaskRunnable(6, task,
     * group), which starts the next one when it ends) and the count running, both under LOCK.
     */
    public static final Object LOCK = new Object();
    public static final HashMap pendingTasks = new HashMap();
    public static int runningCount;

    /** Starts the group's next waiting task, if any; callers hold LOCK. */
    public static void startNext(TaskGroup group) {
        ArrayDeque waiting = (ArrayDeque) pendingTasks.get(group);
        // A group with no queue in the map is treated as having nothing waiting.
        Runnable next = waiting == null ? null : (Runnable) waiting.poll();
        if (next != null) {
            // The count is raised before the task is handed to the executor, so it already
            // includes the task being started.
            runningCount++;
            group.executor.execute(next);
        }
    }

    /**
     * The config argument is not kept. kind is fixed at 23, which selects session-event encoding
     * in apply.
     */
    public TaskDispatcher(EncoderConfig config) {
        this.kind = 23;
    }

    public TaskDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Always throws. The message text is followed by the value, so ("size ", 3) gives "size 3".
     */
    public static void failWithValue(int value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void failWithChar(int value, String message, int suffix) {
        // suffix is appended as a character, not a number. For example, ("index ", 5, ']') gives
        // "index 5]".
        throw new IllegalArgumentException(new StringBuilder(message).append(value).append((char) suffix).toString());
    }

    public static void failThread(Object first, Object second, Object third) {
        throw new AssertionError("Thread " + first + second + third);
    }

    public static void failWithObject(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    @Override
    public final float interpolate(float fraction) {
        // Returns the input unchanged, which is a linear interpolation.
        return fraction;
    }

    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Kind 11 returns the FLAC extractor's int constructor only when FlacLibrary.isAvailable()
        // returns TRUE, and null otherwise. Every other kind returns the MIDI extractor's
        // no-argument constructor. A missing class throws ClassNotFoundException to the caller.
        switch (kind) {
            case 11:
                return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable", null).invoke(null, null))
                        ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(ContainerExtractor.class)
                        .getConstructor(int.class) : null;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class)
                        .getConstructor(null);
        }
    }

    @Override
    public final void invoke(Object listener) {
        // Kinds 0–10 ignore the event. Every other kind must receive a PlayerListener.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                // no-op for these kinds
                return;
            default:
                // The listener gets a PlaybackError that wraps this TimeoutError, using the codes
                // shown.
                TimeoutError timeout = new TimeoutError("Player release timed out.", 3);
                ((PlayerListener) listener).onPlayerError(new PlaybackError(2, timeout, 1003));
                return;
        }

    }

    @Override
    public final Object apply(Object input) {
        // Kind 23 encodes the session event to text and returns its UTF-8 bytes, logging a fixed
        // SESSION_START line on each call. Every other kind wraps the input, which must be an
        // InputRecord.
        switch (this.kind) {
            case 23:
                SessionEvent event = (SessionEvent) input;
                String sessionData = SessionEvents.ENCODER.encode(event);
                Log.d("FirebaseSessions", "Session Event Type: SESSION_START");
                return sessionData.getBytes(kotlin.text.Charsets.UTF_8);
            default:
                return new RecordWrapper((InputRecord) input);
        }
    }

    @Override
    public final Object create(ServiceContainer container) {
        switch (this.kind) {
            // Collects every LibraryInfo in the container and pairs the set with the shared
            // LibraryRegistry, creating the registry on first use.
            case 14:
                {
                    Set libraries = container.setOf(ServiceKey.of(LibraryInfo.class));
                    LibraryRegistry registry = LibraryRegistry.instance;
                    if (registry == null) {
                        synchronized (LibraryRegistry.class) {
                            // The registry is read a second time inside the lock, so two threads
                            // that both saw null do not each create one.
                            registry = LibraryRegistry.instance;
                            if (registry == null) {
                                registry = new LibraryRegistry(0);
                                LibraryRegistry.instance = registry;
                            }
                        }
                    }
                    return new UserAgentProvider(libraries, registry);
                }
            case 24:
                // Kinds 24, 25 and 26 each return the value from a different ExecutorsRegistrar
                // field, cast to ScheduledExecutorService.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 25:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 26:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            default:
                {
                    LazyExecutor lazy = ExecutorsRegistrar.a;
                    // Every kind not handled above gets the main-thread executor.
                    return MainThreadExecutor.INSTANCE;
                }
        }
    }

    @Override
    public final boolean onRelease(EglThread eglThread) {
        // Passes the thread to EglThread's static b method and returns its result.
        return EglThread.b(eglThread);
    }
}
