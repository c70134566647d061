package unnamed;

import android.view.KeyEvent;

/** Redispatches a key event that no Flutter responder handled. */
public interface hk1 {
    void r(KeyEvent event);
}
