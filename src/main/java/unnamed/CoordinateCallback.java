/*
 * A Kotlin lambda that sets a matrix to translate by the target box's offset in the root; invoke
 * ignores kind.
 */
package unnamed;

import android.graphics.Matrix;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Kind 8: turns a matrix into the local-to-root transform of the target coordinates. */
public final class CoordinateCallback extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    public CoordinateCallback(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object matrix) {
        // Only left and top are used, so the matrix moves but never scales; for example, bounds
        // (10, 20, 110, 220) give a translation by (10, 20).
        FloatRect bounds = ((Coordinates) target).boundsInRoot;
        ((Matrix) matrix).setTranslate(bounds.left, bounds.top);
        return Unit.INSTANCE;
    }
}
