/*
 * Each constant carries the recognizer status sent to Dart; Stop carries NOT_LISTENING.
 */
package unnamed;

/** A listening session's end, sent to Dart as the recognizer status it stands for. */
public enum ListenState {
    Stop(RecognizerStatus.NOT_LISTENING);

    public final RecognizerStatus status;

    ListenState(RecognizerStatus status) {
        this.status = status;
    }
}
