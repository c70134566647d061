/*
 * A model-download listener that turns each outcome into a MultiTaskRunnable on the main thread.
 * Success and scheduling send a service status as task 10, errors send a ServiceError as task 11,
 * and progress is ignored.
 */
package unnamed;

import android.speech.ModelDownloadListener;

/**
 * Kind 8: hears the on-device model download for language (second) started by the speech
 * handler (first); the outcome goes to the controller's serviceEvents (MultiTaskRunnable 10, 11).
 */
public final class MultiCallback implements ModelDownloadListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    private void send(int task, Object event) {
        // The casts require first to be a SpeechRecognizerHandler whose primary is a
        // SpeechController; kind is not checked.
        SpeechController controller = (SpeechController) ((SpeechRecognizerHandler) first).primary;
        MainThreadExecutor.INSTANCE.execute(new MultiTaskRunnable(task, controller.serviceEvents, event));
    }

    @Override
    public void onProgress(int completedPercent) {
    }

    @Override
    public void onSuccess() {
        send(10, ServiceStatus.AVAILABLE);
    }

    @Override
    public void onScheduled() {
        // A download that is only scheduled has not finished yet, so the service is reported as
        // unavailable for now.
        send(10, ServiceStatus.UNAVAILABLE);
    }

    @Override
    public void onError(int error) {
        // For example, second "de-DE" with error 3 gives ServiceError(3, "Model download for de-DE
        // failed.").
        send(11, new ServiceError(error, "Model download for " + second + " failed."));
    }
}
