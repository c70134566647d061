/*
 * Tracks a node's slots in two lists. reset moves every active slot into reusable, and refresh
 * trims reusable down to the policy's limit, dropping from the front.
 */
package unnamed;

import java.util.ArrayList;

/** The slots of one node: those in use and those kept for reuse, by key. */
public final class SlotSession {
    public final SlotNode node;
    public SlotReusePolicy reusePolicy;
    public SlotContext context;
    public String label = "";
    public final ArrayList<Object> active = new ArrayList<>();
    public final ArrayList<Object> reusable = new ArrayList<>();

    public SlotSession(SlotNode node, SlotReusePolicy reusePolicy) {
        this.node = node;
        this.reusePolicy = reusePolicy;
    }

    /** Every slot in use becomes reusable. */
    public void reset() {
        // The slots are appended at the end, so slots freed most recently sit last and survive a
        // later refresh longest.
        reusable.addAll(active);
        active.clear();
    }

    /** Drops the oldest reusable slots the policy does not keep, or all of them when disposeAll. */
    public void refresh(boolean disposeAll) {
        int keep = disposeAll ? 0 : reusePolicy.maxReusable;
        // Example: with maxReusable 2 and five reusable slots, index 0 is removed three times,
        // leaving the two newest. With disposeAll the list is emptied.
        while (reusable.size() > keep) {
            reusable.remove(0);
        }
    }
}
