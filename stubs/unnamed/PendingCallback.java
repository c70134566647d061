// Stand-in for the Play-services app-set callback a LockedCallbackHolder holds.
package unnamed;

public interface PendingCallback {
    void invoke();
}
