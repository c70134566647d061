/*
 * Sends values into a rendezvous channel from a suspend function written out as an explicit state
 * machine. resume keeps its progress in a SuspendContinuation: the first entry sends and may
 * suspend, and the entry after the receiver takes the value only checks the result.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/** Hands values to the coroutine that receives from channel. */
public final class CoroutineHost {
    /**
     * Capacity 0 with SUSPEND makes a rendezvous channel, so send waits until a receiver takes the
     * value.
     */
    public final Channel channel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);

    /** Suspends until the receiver takes value (a rendezvous); SuspendContinuation keeps the state. */
    public final Object resume(Object value, Continuation completion) {
        SuspendContinuation cont;
        // A resumed SuspendContinuation comes back with the sign bit set in label; clearing that
        // bit recovers the step, and any other completion gets a fresh state object.
        if (completion instanceof SuspendContinuation && (((SuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (SuspendContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new SuspendContinuation(this, completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                // label moves to 1 before send, so a resumption after a suspension lands in case
                // 1.
                cont.label = 1;
                if (channel.send(value, cont) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                // Rethrows the failure that send ended with, such as a closed channel.
                ResultKt.throwOnFailure(cont.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
