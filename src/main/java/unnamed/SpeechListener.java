/*
 * Turns recognizer callbacks into plugin events. Status and error notices are posted to the main
 * thread for events, and partial or final results are posted there for results. A final result or
 * an error then runs onEnd, directly on the callback's thread.
 */
package unnamed;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hears the recognizer: status and errors go to events (MultiTaskRunnable 8, 9), results as
 * {"words", "confidence", "final"} to results; a final result or an error ends the session.
 */
public final class SpeechListener implements RecognitionListener {
    /**
     * Indexed by the recognizer's error code. Entry 0 is never read because onError accepts only
     * codes above 0.
     */
    static final String[] ERRORS = {"", "error_network_timeout", "error_network", "error_audio", "error_server",
            "error_client", "error_speech_timeout", "error_no_match", "error_busy", "error_permission",
            "error_too_many_requests", "error_server_disconnected", "error_language_not_supported",
            "error_language_unavailable", "error_cannot_check_support", "error_cannot_listen_to_download_events"};

    public final TopicQueueStore events;
    public final ResultCallback results;
    public final Runnable onEnd;

    public SpeechListener(TopicQueueStore events, ResultCallback results, Runnable onEnd) {
        this.events = events;
        this.results = results;
        this.onEnd = onEnd;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        MainThreadExecutor.INSTANCE.execute(new MultiTaskRunnable(8, events, RecognizerStatus.LISTENING));
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int error) {
        // Example: code 7 gives "error_no_match"; code 0 or 20 gives "error_unknown (0)" or
        // "error_unknown (20)".
        String message = error > 0 && error < ERRORS.length ? ERRORS[error] : "error_unknown (" + error + ")";
        MainThreadExecutor.INSTANCE.execute(new MultiTaskRunnable(9, events, new SttRecognitionError(error, message)));
        onEnd.run();
    }

    @Override
    public void onResults(Bundle bundle) {
        // The final result is posted before the DONE status, so Dart gets the last words before
        // the session is marked done.
        sendResult(bundle, true);
        MainThreadExecutor.INSTANCE.execute(new MultiTaskRunnable(8, events, RecognizerStatus.DONE));
        onEnd.run();
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        sendResult(bundle, false);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    private void sendResult(Bundle bundle, boolean isFinal) {
        ArrayList<String> words = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // With no words or no results callback nothing is sent, but a final result still produces
        // the DONE status and onEnd.
        if (words == null || words.isEmpty() || results == null) {
            return;
        }
        float[] scores = bundle.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
        HashMap<String, Object> result = new HashMap<>();
        // Only the first hypothesis is sent, together with its confidence.
        result.put("words", words.get(0));
        // -1.0 stands for a missing confidence when the recognizer supplies no scores.
        result.put("confidence", scores != null && scores.length > 0 ? (double) scores[0] : -1.0);
        result.put("final", isFinal);
        // posted like the status, so that Dart hears both in order
        MainThreadExecutor.INSTANCE.execute(() -> results.onResult(result));
    }
}
