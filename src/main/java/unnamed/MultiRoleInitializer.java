/*
 * A Kotlin Function0 whose invoke casts target to MultiRoleWrapper, treats its primary as a View,
 * and asks that view's context for the input method service; kind is never consulted.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;

/** A lazy initializer; kind 14 gets the input method manager of a kind-0 MultiRoleWrapper's view. */
public final class MultiRoleInitializer implements Function0<Object> {
    public final int kind;
    public final Object target;

    public MultiRoleInitializer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        View view = (View) ((MultiRoleWrapper) target).primary;
        // The service is looked up on every invoke; nothing is cached here.
        return view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
