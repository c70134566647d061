/*
 * A pair of callbacks: onSaved gets the saved path, and onError gets an error code and a message.
 */
package unnamed;

/** Hears the outcome of saving a file. */
public interface FileSaveListener {
    void onSaved(String path);

    void onError(String code, String message);
}
