package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

/** Pieces no other test reaches: the task tracker steps, the in-place resume, the JSON writer and the int joiner. */
public class RuntimePiecesTest {
    static class Owner implements OwnerState {
        boolean active;
        public boolean isActive() { return active; }
    }

    @Test
    public void trackedTaskRunsItsStepsInOrderAndFreesTheKeyOfAnInactiveOwner() {
        List<String> ran = new ArrayList<>();
        TaskTracker tracker = new TaskTracker(Runnable::run);
        Owner busy = new Owner();
        busy.active = true;
        Owner done = new Owner();
        TrackedTask task = new TrackedTask();
        task.steps.add(new TaskStep(() -> ran.add("first"), new OwnerRef(busy)));
        task.steps.add(new TaskStep(() -> ran.add("second"), new OwnerRef(done)));

        tracker.dispatch(task);

        assertEquals(List.of("first", "second"), ran);
        assertTrue(tracker.byKey.containsKey(busy));
        assertFalse(tracker.byKey.containsKey(done));
        assertTrue(tracker.pending.isEmpty() && tracker.finished.isEmpty());

        tracker.closed = true;
        new TargetArgumentTask(tracker, task).run();
        assertTrue(tracker.finished.isEmpty());
    }

    @Test
    public void pendingContinuationIsResumedWithUnit() {
        List<Object> resumed = new ArrayList<>();
        Continuation<Object> cont = new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { resumed.add(result); }
        };
        new TargetArgumentTask(25, new PendingContinuation(cont), null).run();
        assertEquals(List.of(kotlin.Unit.INSTANCE), resumed);
    }

    @Test
    public void jsonWriterEscapesMarkedCharsAndJoinerSeparatesInts() {
        JsonToStringWriter writer = new JsonToStringWriter();
        TtsMethodHandler json = new TtsMethodHandler(writer, false);
        json.writeJsonString("plain");
        json.writeChar(',');
        json.writeJsonString("a\"b\\c\nd\u0001" + "x".repeat(200));
        assertEquals("\"plain\",\"a\\\"b\\\\c\\nd\\u0001" + "x".repeat(200) + "\"", new String(writer.array, 0, writer.size));

        StringBuilder joined = new StringBuilder();
        TtsMethodHandler joiner = new TtsMethodHandler(joined, true);
        for (int i = 1; i <= 3; i++) {
            joiner.visit(new VisitedEntry() { }, i);
        }
        assertEquals("1, 2, 3", joined.toString());
    }
}
