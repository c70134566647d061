/*
 * A layout node holding its slot session, measure policy and an update flag.
 */
package unnamed;

/** A layout node whose children are composed in slots. */
public class SlotNode {
    public SlotSession slotSession;
    public SlotPolicy policy;
    public boolean updateRequested;

    public void setPolicy(SlotPolicy policy) {
        // Setting a new policy also raises updateRequested, so the node is measured again with
        // that policy.
        this.policy = policy;
        this.updateRequested = true;
    }

    /** Asks for the node to be measured again (the boolean and the default mask are not used here). */
    public static void scheduleUpdate(SlotNode node, boolean forceRequest, int defaults) {
        node.updateRequested = true;
    }
}
