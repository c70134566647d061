/*
 * A two-argument action whose mode picks one of three setups for the owner's slot session. Mode 0
 * stores a context on the session. Mode 1 gives a node a new policy wrapping the session. Any
 * other mode attaches the node's session to the owner, resets it and updates its reuse policy.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class SessionSetupAction extends Lambda implements Function2Action {
    public final int mode;
    public final SlotState owner;

    public SessionSetupAction(SlotState owner, int mode) {
        super(2);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0:
                SlotNode node = (SlotNode) p1;
                SlotContext context = (SlotContext) p2;
                // requireSession is called on each use, so modes 0 and 1 need a session set, as
                // the last mode does.
                this.owner.requireSession().context = context;
                return Unit.INSTANCE;
            case 1:
                SlotNode target = (SlotNode) p1;
                Function2Action block = (Function2Action) p2;
                SlotSession session = this.owner.requireSession();
                // The policy holds the session, the caller's block and the session's label as read
                // at this moment.
                target.setPolicy(new SlotPolicy(session, block, session.label));
                return Unit.INSTANCE;
            default:
                SlotNode slotNode = (SlotNode) p1;
                SlotState other = (SlotState) p2;
                SlotState slotState = this.owner;
                SlotReusePolicy reusePolicy = slotState.reusePolicy;
                // The node's session is reused when present. A new one starts with the owner's
                // reuse policy, so only a reused session can differ below.
                SlotSession existing = slotNode.slotSession;
                if (existing == null) {
                    existing = new SlotSession(slotNode, reusePolicy);
                    slotNode.slotSession = existing;
                }
                // The owner and the node now share one session object, and reset() runs on it
                // before the policy check.
                slotState.session = existing;
                slotState.requireSession().reset();
                SlotSession current = slotState.requireSession();
                // A changed reuse policy forces a refresh and a scheduled node update.
                if (current.reusePolicy != reusePolicy) {
                    current.reusePolicy = reusePolicy;
                    current.refresh(false);
                    SlotNode.scheduleUpdate(current.node, false, 7);
                }
                return Unit.INSTANCE;
        }
    }
}
