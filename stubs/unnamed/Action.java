// Stand-in for Media3's ListenerSet.Event lambda (kind picks the listener method).
package unnamed;

public class Action {
    public final int kind;

    public Action(int kind) {
        this.kind = kind;
    }
}
