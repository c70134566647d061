/*
 * Continuation for a suspended getString call on the shared-preferences registrar: resuming stores
 * the result and calls getString again with this object.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import kotlin.coroutines.Continuation;

public final class SharedPreferencesContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final SharedPreferencesAsyncApiRegistrar registrar;

    public SharedPreferencesContinuation(final SharedPreferencesAsyncApiRegistrar registrar, final Continuation completion) {
        super(completion);
        this.registrar = registrar;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its other bits.
        this.label |= Integer.MIN_VALUE;
        return this.registrar.getString(null, null, this);
    }
}
