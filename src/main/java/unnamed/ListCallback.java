/*
 * A single-method callback, so a lambda can implement it.
 */
package unnamed;

import java.util.List;

/** Receives the recognizer's language list once it is known. */
public interface ListCallback {
    void onListReceived(List list);
}
