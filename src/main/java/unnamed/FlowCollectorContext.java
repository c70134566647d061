/*
 * A hand-written continuation for one suspend lambda. invoke makes a fresh copy holding the value,
 * and invokeSuspend calls transform with that copy as its continuation. Label 0 is the first
 * entry, and label 1 is the resumption after transform suspended.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend lambda { value -> transform(value) } that DelegatingDataStore hands to its store (kind 0);
 * invoke(value, completion) runs a fresh copy as its own continuation.
 */
public final class FlowCollectorContext extends ContinuationImpl implements Function2Action {
    public final Function2Action transform;
    public final int kind;
    private Object value;
    private int label;

    public FlowCollectorContext(Function2Action transform, Continuation completion, int kind) {
        super(completion);
        this.transform = transform;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        // A fresh copy per call keeps each invocation's value and label apart, so one lambda can
        // be invoked many times, even concurrently.
        FlowCollectorContext lambda = new FlowCollectorContext(transform, (Continuation) completion, kind);
        lambda.value = value;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                // A suspended transform resumes this continuation, which comes back at label 1.
                return transform.invoke(value, this);
            case 1:
                // A failure from the resumed transform is rethrown; a value is returned as the
                // lambda's result.
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
