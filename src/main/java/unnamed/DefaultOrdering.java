package unnamed;

import java.util.Comparator;

/** Lower values rank higher (reverse natural order). */
public final class DefaultOrdering implements Comparator<Integer> {
    public static final DefaultOrdering INSTANCE = new DefaultOrdering();

    @Override
    public int compare(Integer a, Integer b) {
        return Integer.compare(b, a);
    }
}
