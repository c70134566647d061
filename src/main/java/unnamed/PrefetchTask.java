/*
 * Mutable record of one prefetch; every field stays null, false or zero until filled in.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView prefetch: which list, whether it is urgent, scroll velocity and distance to the item. */
public class PrefetchTask {
    public RecyclerView recyclerView;
    public boolean urgent;
    public int velocity;
    public int distance;
}
