package unnamed;

/**
 * One key event waiting for its responders: b responders still to answer, c whether one
 * consumed it, d the KeyEvent, e the hk1 that redispatches it when none did.
 */
public final class qz {
    public int b;
    public boolean c;
    public Object d;
    public Object e;
}
