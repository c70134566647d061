/*
 * Carries a method result until a permission answer arrives, then replies with the boolean grant
 * through success.
 */
package unnamed;

/** Answers a pending hasPermission call with the grant. */
public final class PermissionCallback {
    public final MethodResult result;

    public PermissionCallback(MethodResult result) {
        this.result = result;
    }

    public void onResult(boolean granted) {
        result.success(granted);
    }
}
