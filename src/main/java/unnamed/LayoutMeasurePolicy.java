/*
 * Each query gets a measuring scope, the child list and a size, and returns an intrinsic height or
 * width as an int.
 */
package unnamed;

import java.util.List;

/** Intrinsic size queries of a layout over its children. */
public interface LayoutMeasurePolicy {
    int maxIntrinsicHeight(IntrinsicMeasureContext scope, List list, int size);

    int minIntrinsicHeight(IntrinsicMeasureContext scope, List list, int size);

    int maxIntrinsicWidth(IntrinsicMeasureContext scope, List list, int size);

    int minIntrinsicWidth(IntrinsicMeasureContext scope, List list, int size);
}
