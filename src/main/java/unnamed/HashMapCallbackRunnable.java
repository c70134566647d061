/*
 * Holds a MethodResult and a HashMap so that running it delivers the map through success; the
 * opcode selects a switch branch, but every branch makes the same call.
 */
package unnamed;

import java.util.HashMap;

public final class HashMapCallbackRunnable implements Runnable {
    public final int opcode;
    public final MethodResult callback;
    public final HashMap result;

    public HashMapCallbackRunnable(MethodResult callback, HashMap result, int opcode) {
        this.opcode = opcode;
        this.callback = callback;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                this.callback.success(this.result);
                break;
            default:
                this.callback.success(this.result);
                break;
        }
    }
}
