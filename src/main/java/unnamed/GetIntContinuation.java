/*
 * Continuation for a suspended getInt call: invokeSuspend saves the resumed value, sets label's
 * sign bit, then calls registrar.getInt again with null arguments and itself as continuation.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import kotlin.coroutines.Continuation;

public final class GetIntContinuation extends ContinuationBase {
   
   public Object result;

   public int label;

   public final SharedPreferencesAsyncApiRegistrar registrar;

   public GetIntContinuation(SharedPreferencesAsyncApiRegistrar registrar, Continuation continuation) {
      super(continuation);
      this.registrar = registrar;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.registrar.getInt(null, null, this);
   }
}
