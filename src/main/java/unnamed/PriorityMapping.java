/*
 * Maps each of three TransportPriority constants to the ints 0, 1 and 2 and back. A HashMap serves
 * enum-to-int lookups, and a SparseArray built from it at class load serves int-to-enum lookups.
 * Unmapped input is reported and yields 0 or null.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    public static final SparseArray valueToPriority;
    public static final HashMap priorityToValue = new HashMap();

    static {
        priorityToValue.put(TransportPriority.DEFAULT, 0);
        priorityToValue.put(TransportPriority.VERY_LOW, 1);
        priorityToValue.put(TransportPriority.HIGHEST, 2);
        // Filled from the map in the same static block, so both directions hold the same three
        // pairs.
        valueToPriority = new SparseArray();
        for (TransportPriority priority : (Set<TransportPriority>) priorityToValue.keySet()) {
            valueToPriority.append(((Integer) priorityToValue.get(priority)).intValue(), priority);
        }
    }

    public static int toValue(TransportPriority priority) {
        Integer value = (Integer) priorityToValue.get(priority);
        if (value != null) {
            return value.intValue();
        }
        // A missing priority is reported and then mapped to 0, the same value as DEFAULT.
        StateErrors.report(priority, "PriorityMapping is missing known Priority value ");
        return 0;
    }

    public static TransportPriority fromValue(int value) {
        TransportPriority priority = (TransportPriority) valueToPriority.get(value);
        if (priority != null) {
            return priority;
        }
        // Values other than 0, 1 or 2 go to Failure.fail; null is returned if that call returns.
        Failure.fail(TextUtil.concat(value, "Unknown Priority for value "));
        return null;
    }
}
