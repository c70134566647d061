/*
 * A per-type list of scrapped views kept for reuse.
 */
package unnamed;

import java.util.ArrayList;

/** Recycled views of one view type. */
public final class Bucket {
    public final ArrayList<Object> scrap = new ArrayList<>();
}
