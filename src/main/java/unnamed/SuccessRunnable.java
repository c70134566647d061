/*
 * Reports success with a null result to the MethodResult when run; the type value does not change
 * that call.
 */
package unnamed;

public final class SuccessRunnable implements Runnable{

    public final int type;
    public final MethodResult callback;

    public SuccessRunnable(MethodResult callback, int type){
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0 -> this.callback.success(null);
            default -> this.callback.success(null);
        }
    }
}
