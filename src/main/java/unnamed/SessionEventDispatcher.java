package unnamed;

/** Passes DRM session events to the player's listeners. */
public class SessionEventDispatcher {
}
