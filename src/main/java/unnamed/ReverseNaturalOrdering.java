package unnamed;

import java.util.Comparator;

/** Lower values rank higher (reverse natural order). */
public final class ReverseNaturalOrdering implements Comparator<Integer> {
    public static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();

    @Override
    public int compare(Integer a, Integer b) {
        return Integer.compare(b, a);
    }
}
