/*
 * Reduction is driven by a ResumeStateContinuation that keeps the label and the accumulator across
 * suspension, so reduce can be entered again when collection resumes. withCapacity delegates to
 * kotlinx's buffer with a suspending overflow policy.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/** Flow operators written as suspend state machines. */
public final class FlowOps {
    /**
     * A private sentinel, unlike null, lets a flow whose first value is null still count as
     * non-empty.
     */
    private static final Object EMPTY = new Object();

    /** kotlinx's flow.buffer(capacity); -1 (Channel.CONFLATED) keeps only the latest value. */
    public static Flow withCapacity(Flow flow, int capacity) {
        return FlowKt.buffer(flow, capacity, BufferOverflow.SUSPEND);
    }

    /**
     * Folds every value of flow with operation and returns the last accumulator; an empty flow
     * throws NoSuchElementException. ResumeStateContinuation keeps the accumulator across suspension.
     */
    public static Object reduce(Flow flow, Function2 operation, Continuation completion) {
        ResumeStateContinuation cont;
        // A ResumeStateContinuation whose label has the sign bit set means this call is being
        // resumed. The bit is cleared so that the switch sees label 1.
        if (completion instanceof ResumeStateContinuation
                && (((ResumeStateContinuation) completion).getLabelBits() & Integer.MIN_VALUE) != 0) {
            cont = (ResumeStateContinuation) completion;
            cont.setLabelBits(cont.getLabelBits() - Integer.MIN_VALUE);
        } else {
            cont = new ResumeStateContinuation(completion);
        }
        Ref.ObjectRef accumulator;
        switch (cont.getLabelBits()) {
            case 0:
                ResultKt.throwOnFailure(cont.getSavedResult());
                accumulator = new Ref.ObjectRef();
                accumulator.element = EMPTY;
                Ref.ObjectRef acc = accumulator;
                FlowCollector collector = (value, c) -> {
                    // The first value becomes the accumulator without calling operation: 1, 2, 3
                    // with addition give 1, then 3, then 6.
                    acc.element = acc.element == EMPTY ? value : operation.invoke(acc.element, value);
                    return Unit.INSTANCE;
                };
                // Kept in the continuation, since this method's locals are gone once collect
                // suspends and the call returns.
                cont.setRefHolder(accumulator);
                cont.setLabelBits(1);
                // When collect suspends, the marker goes up the stack. The resumed call then
                // enters at label 1 and reads the accumulator back.
                if (flow.collect(collector, cont) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                accumulator = cont.getRefHolder();
                ResultKt.throwOnFailure(cont.getSavedResult());
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Still EMPTY means collection ended without a single value.
        if (accumulator.element == EMPTY) {
            throw new NoSuchElementException("Empty flow can't be reduced");
        }
        return accumulator.element;
    }
}
