/*
 * Drives the speech_to_text channel against Robolectric's shadow SpeechRecognizer and checks three
 * things: the recognizer intent built from call options, the ringer mode while listening, and the
 * events sent back to Dart (dart.received) after the shadow fires callbacks. installRecognizer
 * makes recognition look supported by registering a service for the recognition interface. idle
 * advances the main looper so that posted and delayed work reaches Dart. The last tests use
 * MainThreadResult and SpeechRecognizerHandler directly, without the channel.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.speech.RecognitionService;
import android.speech.RecognitionSupport;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.OverScroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SpeechPluginTest {
    /**
     * Prefix shared by the recognizer intent extras read below, such as E + "LANGUAGE".
     */
    static final String E = "android.speech.extra.";
    /**
     * Every test starts with a new activity and engine, and dart is bound to that engine.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final DartDriver dart = new DartDriver(activity.flutterEngine);

    Object call(String method, Object... pairs) throws Exception {
        return dart.call("speech_to_text", method, RecordPluginTest.args(pairs));
    }

    /**
     * Builds a start options map from the given top-level pairs plus an "android" entry that holds
     * the model.
     */
    static Map<String, Object> options(String model, Object... more) {
        ArrayList<Object> pairs = new ArrayList<>(Arrays.asList(more));
        pairs.addAll(Arrays.asList("android", RecordPluginTest.args("model", model)));
        return RecordPluginTest.args(pairs.toArray());
    }

    /**
     * Without this service the device reports no recognition support, as the second test shows.
     */
    void installRecognizer() {
        ComponentName service = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The shadow keeps the most recently created recognizer, so after every start this returns the
     * one just used.
     */
    static SpeechRecognizer recognizer() {
        return ShadowSpeechRecognizer.getLatestSpeechRecognizer();
    }

    @Test
    public void listensWithItsOptionsAndSendsStatusAndResultsToDart() throws Exception {
        installRecognizer();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        assertEquals(true, call("isSupported"));
        assertEquals(true, call("hasPermission"));
        // The only language offered is the default locale's tag.
        assertEquals(Arrays.asList(Locale.getDefault().toLanguageTag()), call("getLanguages"));
        assertNull(call("setLanguage", "language", "fr_FR"));
        // The language is set as fr_FR and read back as the tag fr-FR.
        assertEquals("fr-FR", call("getLanguage"));
        // Muting changes the ringer mode only while listening; see the checks below.
        assertNull(call("android.muteSystemSounds", "mute", true));
        // per-call offline with preferOffline unset
        assertNull(call("start", "options", options("freeForm", "offline", true, "punctuation", true,
                "contextualStrings", new ArrayList<>(Arrays.asList("Paris")))));
        Intent intent = shadowOf(recognizer()).getLastRecognizerIntent();
        assertEquals("free_form", intent.getStringExtra(E + "LANGUAGE_MODEL"));
        assertEquals("fr-FR", intent.getStringExtra(E + "LANGUAGE"));
        // The per-call offline option sets PREFER_OFFLINE even though the shared preferOffline
        // flag is unset.
        assertTrue(intent.getBooleanExtra(E + "PREFER_OFFLINE", false));
        // The punctuation option becomes ENABLE_FORMATTING "quality", and contextualStrings become
        // BIASING_STRINGS.
        assertEquals("quality", intent.getStringExtra(E + "ENABLE_FORMATTING"));
        assertEquals(Arrays.asList("Paris"), intent.getStringArrayListExtra(E + "BIASING_STRINGS"));
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Listening with muted system sounds puts the ringer in vibrate mode.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        shadowOf(recognizer()).triggerOnReadyForSpeech(new Bundle());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("bonjour")));
        results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[]{0.5f});
        shadowOf(recognizer()).triggerOnResults(results);
        // 600 ms lets the posted and delayed status messages run before dart.received is checked.
        idle(600);
        // Status 1 follows ready-for-speech, the result carries the confidence score with
        // final=true, and then status 2 and status 0 follow.
        assertEquals(Arrays.asList("speech_to_text status 1", "speech_to_text result {confidence=0.5, words=bonjour, final=true}",
                "speech_to_text status 2", "speech_to_text status 0"), dart.received);
        // Once listening ends, the ringer mode saved at start is restored.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // the ringer mode is saved again at the next start: the user's silent mode stays
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertNull(call("start", "options", options("freeForm")));
        shadowOf(recognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idle(600);
        // The mode saved at this start was silent, so silent is what comes back after the error.
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertNull(call("stop"));
        assertNull(call("dispose"));
    }

    @Test
    public void errorsPermissionAndUnsupportedDevices() throws Exception {
        // No recognition service is installed, so the device is unsupported and no languages are
        // listed.
        assertEquals(false, call("isSupported"));
        assertEquals(Collections.emptyList(), call("getLanguages"));
        // Starting on an unsupported device still answers null, not an error.
        assertNull(call("start", "options", options("search")));
        // listen is not a method of this channel.
        assertEquals(DartDriver.NOT_IMPLEMENTED, call("listen"));
        // permission asked for and refused
        dart.whileWaiting = () -> activity.onRequestPermissionsResult(1001, new String[]{"android.permission.RECORD_AUDIO"}, new int[]{-1});
        assertEquals(false, call("hasPermission"));

        installRecognizer();
        assertNull(call("start", "options", options("search")));
        // The search model maps to web_search, and with no offline option set anywhere the intent
        // has no PREFER_OFFLINE extra.
        assertEquals("web_search", shadowOf(recognizer()).getLastRecognizerIntent().getStringExtra(E + "LANGUAGE_MODEL"));
        assertFalse(shadowOf(recognizer()).getLastRecognizerIntent().hasExtra(E + "PREFER_OFFLINE"));
        shadowOf(recognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idle(600);
        // Code 7 is ERROR_NO_MATCH passed through unchanged, with its message, and status 0
        // follows.
        assertEquals(Arrays.asList("speech_to_text statusError {code=7, message=error_no_match}", "speech_to_text status 0"), dart.received);
    }

    @Test
    public void perCallOfflineOverridesTheSharedFlagAndPartialResultsReachDart() throws Exception {
        installRecognizer();
        // Finds the speech plugin among those registered on the engine, so that the handler's
        // shared preferOffline flag can be set directly.
        for (FlutterPlugin plugin : activity.flutterEngine.plugins) {
            if (plugin instanceof SpeechToTextPlugin) {
                ((SpeechToTextPlugin) plugin).handler.preferOffline = true;
            }
        }
        assertNull(call("start", "options", options("freeForm", "offline", false)));
        // A per-call offline of false overrides the shared true flag, so no PREFER_OFFLINE extra
        // is sent.
        assertFalse(shadowOf(recognizer()).getLastRecognizerIntent().hasExtra(E + "PREFER_OFFLINE"));
        Bundle partial = new Bundle();
        partial.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("bon")));
        // A partial result is forwarded to Dart as it arrives.
        shadowOf(recognizer()).triggerOnPartialResults(partial);
        assertNull(call("stop"));
        idle(600);
        assertNull(call("start", "options", options("freeForm")));
        // Without a per-call option, the shared flag turns PREFER_OFFLINE on.
        assertTrue(shadowOf(recognizer()).getLastRecognizerIntent().getBooleanExtra(E + "PREFER_OFFLINE", false));
        // The partial result has no confidence scores, so it reports -1.0 with final=false; stop
        // adds only status 0.
        assertEquals(Arrays.asList("speech_to_text result {confidence=-1.0, words=bon, final=false}", "speech_to_text status 0"), dart.received);
    }

    @Test
    public void aPickedResultTooLargeForMemoryAnswersOutOfMemory() {
        ArrayList<Object> answers = new ArrayList<>();
        // MainThreadResult wraps a MethodResult and hands replies to it on the main looper.
        MainThreadResult holder = new MainThreadResult(new MethodResult() {
            public void success(Object value) {
                if ("huge".equals(value)) {
                    // The wrapped callback runs out of memory on the second reply.
                    throw new OutOfMemoryError();
                }
                answers.add(value);
            }

            public void error(String code, String message, Object details) {
                answers.add(code);
            }

            public void notImplemented() {
            }
        });
        holder.success("picked");
        holder.success("huge");
        // idle(0) runs the pending main-looper posts, and only then do the replies reach the
        // wrapped callback.
        idle(0);
        // The error thrown by the wrapped success is turned into an error reply with code
        // out_of_memory, and later replies are not lost.
        assertEquals(Arrays.asList("picked", "out_of_memory"), answers);
    }

    @Test
    public void downloadsAnOnDeviceModel() throws Exception {
        installRecognizer();
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(false);
        // When on-device recognition is unavailable, the download answers 14 at once.
        assertEquals(14, call("android.downloadModel", "language", "de_DE"));
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true);
        RecognitionSupport frenchOnly = new RecognitionSupport.Builder().setInstalledOnDeviceLanguages(Arrays.asList("fr-FR")).build();
        assertNull(call("android.downloadModel", "language", "de_DE"));
        // The support result lists only fr-FR as installed, so the de_DE download fails and its
        // error is sent as a service status.
        shadowOf(recognizer()).triggerSupportResult(frenchOnly);
        assertNull(call("android.downloadModel", "language", "fr_FR"));
        shadowOf(recognizer()).triggerSupportResult(frenchOnly);
        idle(10);
        // The de_DE failure comes with code 12; the fr_FR request, whose language is installed,
        // gives serviceStatus 0.
        assertEquals(Arrays.asList("speech_to_text serviceStatusError {code=12, message=Model download for de_DE failed.}",
                "speech_to_text serviceStatus 0"), dart.received);
    }

    @Test
    public void pdfScrollAnimationsAndWakeLockRoles() {
        // The same handler type runs scroll animations or keeps a wake lock, depending on what its
        // primary, secondary and tertiary fields hold.
        SpeechRecognizerHandler h = new SpeechRecognizerHandler();
        ScrollableView view = new ScrollableView(activity);
        view.scrollHandle = new ScrollHandle(activity);
        h.primary = view;
        h.tertiary = new OverScroller(activity);
        h.animateHorizontal(0f, 100f);
        idle(500);
        h.animateBoth(10f, 10f, 1f, 2f);
        idle(500);
        // After both animations the view has zoom 2 and offsets 190 and -10.
        assertEquals(2f, view.zoom, 0f);
        assertEquals(190f, view.currentXOffset, 0.01f);
        assertEquals(-10f, view.currentYOffset, 0.01f);
        // The scroll handle is shown while scrolling and hidden about a second later.
        assertEquals(View.VISIBLE, view.scrollHandle.getVisibility());
        idle(1000);
        assertEquals(View.INVISIBLE, view.scrollHandle.getVisibility());

        // Flag 1 is PowerManager.PARTIAL_WAKE_LOCK.
        PowerManager.WakeLock lock = activity.getSystemService(PowerManager.class).newWakeLock(1, "t");
        h.primary = new CompositeHolder(0, lock, null);
        h.secondary = h.tertiary = MainThreadExecutor.INSTANCE;
        h.active = true;
        // Going offline while active takes the wake lock once the posted work runs.
        h.setOffline(true);
        idle(10);
        assertTrue(lock.isHeld());
        h.updateListening(true, false);
        idle(1500);
        // updateListening(true, false) lets the lock be released within 1.5 s.
        assertFalse(lock.isHeld());
    }
}
