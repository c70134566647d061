/*
 * A CallResult with an int code and a text; CallMethods builds these for refused sendVideo
 * changes.
 */
package unnamed;

/** A refused or failed call operation: its code and description. */
public final class CallError implements CallResult {
    public final int code;
    public final String message;

    public CallError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
