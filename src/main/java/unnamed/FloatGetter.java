/*
 * Zero-argument function that reads the owner's current start or end bound each time it is called
 * and boxes it as a Float, so the value is fresh on every call rather than captured once.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FloatGetter extends Lambda implements Function0 {
    public final int mode;

    public final BoundsHolder owner;

    public FloatGetter(BoundsHolder owner, int mode) {
        super(0);
        this.mode = mode;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Mode 0 reads the start bound; any other mode reads the end.
        switch (this.mode) {
            case 0:
                return Float.valueOf(this.owner.bounds.start.current());
            default:
                return Float.valueOf(this.owner.bounds.end.current());
        }
    }
}
