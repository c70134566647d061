/*
 * Checks two branches of TargetArgumentTask chosen by its integer kind: 19 hands an incoming
 * message to a MessageDispatcher, and 6 runs a Callable and completes a future through a
 * FutureCompleter. The dispatcher stores every message but buffers at most 50 while no listener is
 * registered, evicting the oldest. Once a listener exists, new messages go straight to it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TargetArgumentTask's push-message delivery (19) and future completion (6). */
@RunWith(RobolectricTestRunner.class)
public class TargetArgumentTaskTest {
    @Test
    public void pushMessagesWaitUpToFiftyThenGoToListeners() {
        MessageDispatcher dispatcher = new MessageDispatcher();
        List<IncomingMessage> all = new ArrayList<>();
        for (int i = 0; i < 51; i++) {
            IncomingMessage message = new IncomingMessage(i);
            all.add(message);
            new TargetArgumentTask(19, dispatcher, message).run();
        }
        // After 51 messages with no listener the buffer holds 50 and its head is message 1, so
        // message 0 was evicted while the store kept all 51.
        ArrayDeque<PendingMessage> waiting = (ArrayDeque<PendingMessage>) dispatcher.waiting;
        assertEquals(50, waiting.size());
        assertSame(all.get(1), waiting.peek().message);
        assertEquals(51, ((MessageStore) dispatcher.store).messages.size());

        List<IncomingMessage> heard = new ArrayList<>();
        ((ArrayList<MessageListener>) dispatcher.listeners).add(heard::add);
        IncomingMessage next = new IncomingMessage("next");
        new TargetArgumentTask(19, dispatcher, next).run();
        assertEquals(List.of(next), heard);
        // The direct delivery leaves the buffer untouched at 50.
        assertEquals(50, waiting.size());
    }

    @Test
    public void callableResultCompletesFutureOnceAndFailureIsKept() throws Exception {
        FutureImpl future = new FutureImpl();
        new TargetArgumentTask(6, (java.util.concurrent.Callable<Object>) () -> null, new FutureCompleter(future)).run();
        // A null result is stored as the NULL_VALUE marker rather than as null.
        assertSame(FutureBase.NULL_VALUE, future.value);
        new TargetArgumentTask(6, (java.util.concurrent.Callable<Object>) () -> "late", new FutureCompleter(future)).run();
        // A second completion of the same future is ignored, so the first value stays.
        assertSame(FutureBase.NULL_VALUE, future.value);

        FutureImpl failing = new FutureImpl();
        IllegalStateException error = new IllegalStateException("boom");
        new TargetArgumentTask(6, (java.util.concurrent.Callable<Object>) () -> { throw error; }, new FutureCompleter(failing)).run();
        // The thrown exception itself becomes the future's value, not a wrapper around it.
        assertSame(error, failing.value);
        assertTrue(failing.value instanceof Exception);
    }
}
