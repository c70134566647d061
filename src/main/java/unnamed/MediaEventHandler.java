/*
 * A single-method callback, so a lambda can handle each media event.
 */
package unnamed;

/** Handles the video renderer's events on the player's side. */
public interface MediaEventHandler {
    void handle(MediaEvent event);
}
