/*
 * A single-method callback, so a lambda can implement it.
 */
package unnamed;

import android.view.KeyEvent;

/** Redispatches a key event that no Flutter responder handled. */
public interface KeyEventRedispatcher {
    void redispatch(KeyEvent event);
}
