/*
 * Converts a list of Numbers to an int array through intValue, so 2.9 becomes 2.
 */
package unnamed;

import java.util.List;

public final class IntLists {
    public static int[] toArray(List values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Number) values.get(i)).intValue();
        }
        return array;
    }
}
