/*
 * Covers TaskDispatcher, whose integer kind picks which body an interface method runs: invoke for
 * player listener callbacks, apply for encoding or wrapping input, create for building components
 * out of a ServiceContainer, and getConstructor for loading optional classes by name. Static
 * helpers build exception messages by appending a value to a prefix. Every check uses a fresh
 * dispatcher per kind, so no kind's state affects another.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    @Test
    public void releaseTimeoutIsReportedToPlayerListeners() {
        List<PlaybackError> errors = new ArrayList<>();
        PlayerListener listener = new PlayerListener() {
            @Override
            public void onPlayerError(PlaybackError error) {
                errors.add(error);
            }
        };
        // Kind 10 reports nothing to the listener, while kind 11 delivers exactly one error.
        new TaskDispatcher(10).invoke(listener);
        assertTrue(errors.isEmpty());
        new TaskDispatcher(11).invoke(listener);
        PlaybackError error = errors.get(0);
        assertEquals(2, error.type);
        assertEquals(1003, error.errorCode);
        // The detail lives in the TimeoutError cause; the outer error carries only type and code.
        assertEquals("Player release timed out.", error.getCause().getMessage());
        assertEquals(3, ((TimeoutError) error.getCause()).operation);
    }

    @Test
    public void applyEncodesSessionEventsOrWrapsRecords() {
        // With an EncoderConfig, apply yields UTF-8 JSON with eventType before sessionId; kind 0
        // instead wraps the same record instance in a RecordWrapper.
        byte[] bytes = (byte[]) new TaskDispatcher(new EncoderConfig()).apply(new SessionEvent("SESSION_START", "s1"));
        assertEquals("{\"eventType\":\"SESSION_START\",\"sessionId\":\"s1\"}", new String(bytes, StandardCharsets.UTF_8));
        InputRecord record = new InputRecord();
        assertSame(record, ((RecordWrapper) new TaskDispatcher(0).apply(record)).record);
    }

    @Test
    public void createBuildsComponents() {
        Set libraries = Collections.singleton(new LibraryInfo());
        // The container answers only LibraryInfo keys and returns null for any other, so kind 14
        // can draw nothing but the libraries set from it.
        ServiceContainer container = key -> key.type == LibraryInfo.class ? libraries : null;
        UserAgentProvider first = (UserAgentProvider) new TaskDispatcher(14).create(container);
        UserAgentProvider second = (UserAgentProvider) new TaskDispatcher(14).create(container);
        assertSame(libraries, first.libraries);
        assertSame(LibraryRegistry.instance, first.registry);
        // Two providers built separately share the registry singleton and each holds the
        // container's set.
        assertSame(first.registry, second.registry);

        // Kinds 24, 25 and 26 each return a distinct registrar executor, and kind 3 returns the
        // main-thread executor singleton.
        assertSame(ExecutorsRegistrar.a.get(), new TaskDispatcher(24).create(container));
        assertSame(ExecutorsRegistrar.c.get(), new TaskDispatcher(25).create(container));
        assertSame(ExecutorsRegistrar.b.get(), new TaskDispatcher(26).create(container));
        assertNotSame(ExecutorsRegistrar.a.get(), ExecutorsRegistrar.b.get());
        assertSame(MainThreadExecutor.INSTANCE, new TaskDispatcher(3).create(container));
    }

    @Test
    public void optionalExtractorsAreMissingHere() throws Exception {
        for (int kind : new int[] {11, 0}) {
            try {
                // Kinds 11 and 0 load classes by name; the exception message names the class that
                // failed, so the two kinds are told apart by it.
                new TaskDispatcher(kind).getConstructor();
                fail();
            } catch (ClassNotFoundException expected) {
                assertTrue(expected.getMessage().contains(kind == 11 ? "flac.FlacLibrary" : "midi.MidiExtractor"));
            }
        }
    }

    @Test
    public void helpersThrowWithTheValueAppended() {
        // Kind 0 interpolation returns its input unchanged, here 0.25 in and 0.25 out.
        assertEquals(0.25f, new TaskDispatcher(0).interpolate(0.25f), 0f);
        try {
            // Each helper concatenates prefix and value: "bad index " and 7 give "bad index 7".
            TaskDispatcher.failWithValue(7, "bad index ");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("bad index 7", e.getMessage());
        }
        try {
            // failWithChar appends the given character after the value, so 3 and ')' give "size
            // 3)".
            TaskDispatcher.failWithChar(3, "size ", ')');
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("size 3)", e.getMessage());
        }
        try {
            // failThread puts "Thread " before its three parts and throws an AssertionError rather
            // than an exception.
            TaskDispatcher.failThread("main", " is ", "busy");
            fail();
        } catch (AssertionError e) {
            assertEquals("Thread main is busy", e.getMessage());
        }
    }
}
