/*
 * A callback through which a plugin receives an Intent.
 */
package unnamed;

import android.content.Intent;

/** Handles an Intent delivered to a plugin. */
public interface IntentHandler {
    void handle(Intent intent);
}
