/*
 * Continuation that stores the resumed result and re-enters host.resume with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation extends ContinuationBase {
   public Object result;
   public int label;
   public final CoroutineHost host;

   public SuspendContinuation(CoroutineHost host, Continuation completion) {
      super(completion);
      this.host = host;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of label and keeps its lower bits unchanged.
      this.label |= Integer.MIN_VALUE;
      return this.host.resume(null, this);
   }
}
