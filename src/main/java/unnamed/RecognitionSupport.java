/*
 * Finds out which languages voice search supports by sending an ordered broadcast with the
 * voice-details intent and reading the supported-language list from the result extras. The
 * callback always gets a list, never null.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.List;

/** Asks the device's voice search for the languages it recognizes. */
public final class RecognitionSupport {
    /** Fetches the language list (empty when no voice search answers) and hands it to callback. */
    public static void runWhenReady(Context context, ListCallback callback) {
        Intent details = RecognizerIntent.getVoiceDetailsIntent(context);
        // No details intent means there is no recognizer to ask, so the callback gets an empty
        // list at once.
        if (details == null) {
            callback.onListReceived(new ArrayList());
            return;
        }
        // With a null scheduler, the final receiver runs on the context's main thread after all
        // other receivers have handled the broadcast.
        context.sendOrderedBroadcast(details, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Passing true makes an empty Bundle when no receiver set any extras, so the
                // lookup below can't fail on null.
                Bundle extras = getResultExtras(true);
                List list = extras.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
                callback.onListReceived(list != null ? list : new ArrayList());
            }
        }, null, Activity.RESULT_OK, null, null);
    }
}
