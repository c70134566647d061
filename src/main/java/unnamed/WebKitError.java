/*
 * An unchecked exception that adds a code and untyped details to its message, both fixed at
 * construction.
 */
package unnamed;

/** A webview plugin error with a code and details, as Dart gets it. */
public class WebKitError extends RuntimeException {
    public final String code;
    public final Object details;

    public WebKitError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
