/*
 * Holds the current session in an AtomicReference, null at first, so it can be swapped atomically
 * between threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Starts text input sessions; only the current session may talk to the IME. */
public final class TextInputService {
    public final AtomicReference<InputSessionHandle> currentSession = new AtomicReference<>();
}
