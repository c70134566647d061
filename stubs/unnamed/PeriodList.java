// Stand-in for Guava's ImmutableList of MediaPeriodIds the queue tracker keeps.
package unnamed;

import java.util.List;

public class PeriodList extends java.util.ArrayList<PeriodId> {
    /**
     * Unlike Guava's ImmutableList.copyOf, the copy stays mutable and accepts null elements.
     */
    public static PeriodList copyOf(List<PeriodId> periods) {
        PeriodList copy = new PeriodList();
        copy.addAll(periods);
        return copy;
    }
}
