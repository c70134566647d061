/*
 * The kind tag is fixed; the item list can change and starts empty.
 */
package unnamed;

import java.util.ArrayList;

/** A list under a kind tag. */
public class ListHolder {
    public final int kind;
    public final ArrayList<Object> items = new ArrayList<>();

    public ListHolder(int kind) {
        this.kind = kind;
    }
}
