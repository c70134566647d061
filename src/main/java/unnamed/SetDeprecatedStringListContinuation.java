/*
 * Resumes a suspended call to setDeprecatedStringList on the registrar, carrying the resumed value
 * and a label in this object.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;

import kotlin.coroutines.Continuation;

public final class SetDeprecatedStringListContinuation extends ContinuationBase {
  public int label;
  public Object result;
  public final SharedPreferencesApiRegistrar registrar;

  public SetDeprecatedStringListContinuation(
      SharedPreferencesApiRegistrar registrar,
      Continuation continuation) {
    super(continuation);
    this.registrar = registrar;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The top bit of label is set, then the call is re-entered with null arguments and this object
    // as its continuation.
    this.label |= Integer.MIN_VALUE;
    return this.registrar.setDeprecatedStringList(null, null, this);
  }
}
