/*
 * Handles the on-device recognizer's support check for one language and routes the outcome to
 * downloadCallback. An installed language reports success at once. A supported or pending language
 * puts the language on the intent and starts a model download on the main executor, with
 * downloadCallback as its listener. Any other language gets the not-supported error. The
 * recognizer is destroyed after every outcome except the download path.
 */
package unnamed;

import android.content.Intent;
import android.speech.RecognitionSupportCallback;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

/**
 * The on-device recognizer's answer for language: installed means available at once; supported
 * or pending starts the model download (heard by downloadCallback); else language not supported (12).
 */
public final class SupportCallback implements RecognitionSupportCallback {
    public final MultiCallback downloadCallback;
    public final SpeechRecognizer recognizer;
    public final Intent intent;
    public final String language;
    public final SpeechController controller;

    public SupportCallback(MultiCallback downloadCallback, SpeechRecognizer recognizer, Intent intent, String language, SpeechController controller) {
        this.downloadCallback = downloadCallback;
        this.recognizer = recognizer;
        this.intent = intent;
        this.language = language;
        this.controller = controller;
    }

    @Override
    public void onSupportResult(android.speech.RecognitionSupport support) {
        if (support.getInstalledOnDeviceLanguages().contains(language)) {
            downloadCallback.onSuccess();
        } else if (support.getSupportedOnDeviceLanguages().contains(language) || support.getPendingOnDeviceLanguages().contains(language)) {
            // The language goes on the intent so the download request names it.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
            recognizer.triggerModelDownload(intent, controller.context.getMainExecutor(), downloadCallback);
            // Returns before destroy, so the recognizer stays alive while the download it started
            // runs.
            return;
        } else {
            downloadCallback.onError(SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED);
        }
        recognizer.destroy();
    }

    @Override
    public void onError(int error) {
        // An error in the check goes straight to downloadCallback, and only then is the recognizer
        // destroyed.
        downloadCallback.onError(error);
        recognizer.destroy();
    }
}
