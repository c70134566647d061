/*
 * An abstract Java base over Kotlin's ContinuationImpl; subclasses pass their completion
 * continuation up, and it is resumed when their suspend function finishes.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Kotlin's ContinuationImpl, the base of a suspend function's state machine, as a base the Kotlin sources can extend. */
public abstract class ContinuationBase extends ContinuationImpl {
    public ContinuationBase(Continuation completion) {
        super(completion);
    }
}
