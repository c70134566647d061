/*
 * Carried by StopReceivingEvent to say why a remote video stream stopped.
 */
package unnamed;

/** Why a remote video stream stopped coming: asked for by the app, or decided by the server. */
public enum StreamHideReason {
    MANUAL,
    AUTOMATIC
}
