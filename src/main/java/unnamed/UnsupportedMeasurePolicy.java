/*
 * Measure policy base whose four intrinsic size queries all throw IllegalStateException with the
 * stored message, leaving subclasses to supply the rest of LayoutMeasurePolicy.
 */
package unnamed;

import java.util.List;

public abstract class UnsupportedMeasurePolicy implements LayoutMeasurePolicy {
    public final String message;

    public UnsupportedMeasurePolicy(String message) {
        this.message = message;
    }

    @Override // unnamed.LayoutMeasurePolicy
    public final int maxIntrinsicHeight(IntrinsicMeasureContext scope, List list, int size) {
        // message must be non-null, or toString throws NullPointerException before the
        // IllegalStateException is built.
        throw new IllegalStateException(this.message.toString());
    }

    @Override // unnamed.LayoutMeasurePolicy
    public final int minIntrinsicHeight(IntrinsicMeasureContext scope, List list, int size) {
        throw new IllegalStateException(this.message.toString());
    }

    @Override // unnamed.LayoutMeasurePolicy
    public final int maxIntrinsicWidth(IntrinsicMeasureContext scope, List list, int size) {
        throw new IllegalStateException(this.message.toString());
    }

    @Override // unnamed.LayoutMeasurePolicy
    public final int minIntrinsicWidth(IntrinsicMeasureContext scope, List list, int size) {
        throw new IllegalStateException(this.message.toString());
    }
}
