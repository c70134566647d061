/*
 * Runs as one Robolectric test that sets up a simulated phone, starts MainActivity and replays a
 * script of calls against its Flutter engine. The phone has granted audio and camera permissions,
 * a key store provider, wifi with internet, a speech recognition service and two text-to-speech
 * voices. Each script line is a method call, a plain channel message or a "device" action. The
 * reply to each line, and every message plugins sent back meanwhile, is printed. DartDriver's
 * whileWaiting hook plays the device's half of pending requests: text-to-speech start-up, speech
 * recognition, biometric prompts and the picture chooser. Fields remember what was already
 * answered.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognitionSupport;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Starts MainActivity and plays the Dart side: reads "channel method json-arguments" lines from
 * the file named by -Dcalls, sends each call and prints its reply and what the plugins send back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TtsPluginTest.EngineShadow.class)
// OkHttp on the JDK's TLS, which trusts the stand-in's key store (surefire's trust-store properties).
public class Launcher {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user allows the permissions the app asks for.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The device's key store, which Robolectric lacks.
        AndroidKeyStoreProvider.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The phone is on a wifi network with internet.
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // The capabilities are attached to the active network, the one the app reads through
        // ConnectivityManager.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // The phone has a speech recognition service.
        ComponentName voice = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        // The service is registered and then given the RecognitionService intent filter, so
        // queries for recognition services find it.
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(voice);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(voice, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        // The phone's speech engine has American English and German installed, a voice each.
        for (String tag : new String[]{"en-US", "de-DE"}) {
            java.util.Locale language = java.util.Locale.forLanguageTag(tag);
            ShadowTextToSpeech.addLanguageAvailability(language);
            // One high-quality, low-latency voice per language, named from the lowercased tag,
            // e.g. "en-us-local" and "de-de-local".
            ShadowTextToSpeech.addVoice(new Voice(tag.toLowerCase() + "-local", language, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, false, new java.util.HashSet<>()));
        }
        DartDriver dart = new DartDriver(activity.flutterEngine);
        // The four players run in this order on each call of the hook, and each does nothing when
        // there is nothing new of its kind.
        dart.whileWaiting = () -> {
            finishTextToSpeechInit();
            playSpeechRecognizer();
            playFingerprint();
            playChooser(activity);
        };
        // The script path comes from the calls system property and defaults to
        // examples/start.calls.
        java.util.List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls", "examples/start.calls")));
        // lines.toString joins the whole script, comment lines included, so one contains check
        // decides whether the cloud server must run for a "plugins.calling/" channel.
        if (lines.toString().contains("plugins.calling/")) {
            unnamed.server.CloudServer.start();
        }
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Splitting into at most three parts keeps spaces inside the JSON: "ch m {\"a\": 1}"
            // gives ch, m and the whole JSON text.
            String[] parts = line.split("\\s+", 3);
            // Without a third part the arguments parse from null.
            Object args = DartDriver.fromJson(parts.length > 2 ? parts[2] : null);
            // The launcher plays the device: "device <action> <json>". The method "-" sends the
            // arguments as a plain message (a message channel).
            Object reply = "device".equals(parts[0]) ? device(activity, parts[1], args)
                    : "-".equals(parts[1]) ? dart.send(parts[0], args) : dart.call(parts[0], parts[1], args);
            // A FlutterException reply prints its code and message rather than its default text.
            if (reply instanceof FlutterException) {
                FlutterException e = (FlutterException) reply;
                System.out.println("<- " + parts[1] + " error " + e.code + ": " + e.getMessage());
            } else {
                System.out.println("<- " + parts[1] + " " + reply);
            }
            // received holds what the plugins sent since the last clear; clearing it after each
            // line ties every printed message to the line that caused it.
            for (String message : dart.received) {
                System.out.println("-> " + message);
            }
            dart.received.clear();
        }
    }

    /** Plays one device action (a key press, a touch) and answers what it did. */
    private Object device(MainActivity activity, String action, Object args) {
        switch (action) {
            case "focus": {
                // The user taps the platform view with this id: its wrapper takes focus.
                android.view.View view = activity.flutterEngine.platformViews.views.get((Integer) ((java.util.Map<?, ?>) args).get("id")).getView();
                return "focused " + ((android.view.View) view.getParent()).requestFocus();
            }
            case "fingerprint":
                // The finger the user puts on the sensor at the next biometric prompt.
                fingerMatches = Boolean.TRUE.equals(((java.util.Map<?, ?>) args).get("match"));
                return "the next touch " + (fingerMatches ? "matches" : "does not match");
            case "key": {
                // The user presses and releases a key; the window's focused view hears what Flutter leaves.
                int code = (Integer) ((java.util.Map<?, ?>) args).get("keyCode");
                ArrayList<String> app = new ArrayList<>();
                android.view.View window = activity.getWindow().getDecorView();
                window.setFocusableInTouchMode(true);
                window.requestFocus();
                // The listener is replaced on every key action and records "down" for action 0
                // (ACTION_DOWN) and "up" otherwise. Enter that Flutter leaves alone yields "the
                // app got [down 66, up 66]".
                window.setOnKeyListener((view, key, event) -> app.add((event.getAction() == 0 ? "down " : "up ") + key));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                return "the app got " + app;
            }
            case "push": {
                // The push service delivers a message (its fields as the intent's strings) to the app's receiver,
                // with the app in the foreground or not.
                Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
                for (java.util.Map.Entry<?, ?> field : ((java.util.Map<?, ?>) ((java.util.Map<?, ?>) args).get("message")).entrySet()) {
                    // Every field becomes a string extra through String.valueOf, so numbers and
                    // booleans arrive as their text.
                    push.putExtra((String) field.getKey(), String.valueOf(field.getValue()));
                }
                // The foreground flag is set before the receiver runs, so the receiver sees it.
                AppState.foreground = Boolean.TRUE.equals(((java.util.Map<?, ?>) args).get("foreground"));
                new io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingReceiver().onReceive(activity, push);
                // Idling the main looper runs the work the receiver posted before "delivered" is
                // returned.
                shadowOf(Looper.getMainLooper()).idle();
                return "delivered";
            }
            case "badge": {
                // The number the launcher shows on the app icon (the badge notification's).
                java.util.List<android.app.Notification> shown = shadowOf(activity.getSystemService(android.app.NotificationManager.class)).getAllNotifications();
                // Reads the number of the first posted notification, or "none" when nothing is
                // posted.
                return shown.isEmpty() ? "none" : shown.get(0).number;
            }
            default:
                return "unknown device action";
        }
    }

    /** The gallery or file chooser started for a result: the user picks a 400x300 photo. */
    private void playChooser(MainActivity activity) {
        // getNextStartedActivityForResult takes the request off the shadow's list, so each chooser
        // is answered once and null means nothing is waiting.
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        if (chooser != null) {
            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            // A 400x300 RGB_565 bitmap compressed as JPEG at quality 90 makes the photo's bytes.
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.RGB_565).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
            android.net.Uri photo = android.net.Uri.parse("content://media/external/images/photo.jpg");
            // Registered under the content URI, so reads through the content resolver return those
            // bytes.
            shadowOf(activity.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream(jpeg.toByteArray()));
            shadowOf(activity).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, new Intent().setData(photo));
        }
    }

    /**
     * Starts true, so prompts succeed until the script says otherwise.
     */
    private boolean fingerMatches = true;

    /** The user touches the sensor while a biometric prompt shows: a match, or five misses and the lockout. */
    private void playFingerprint() {
        // Nothing to answer without a showing prompt; a prompt still showing on a later call is
        // answered again.
        if (ShadowBiometricPrompt.getCurrentPrompt() == null) {
            return;
        }
        if (fingerMatches) {
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            return;
        }
        // Five failed touches come first, then the error carrying the lockout message.
        for (int i = 0; i < 5; i++) {
            ShadowBiometricPrompt.failCurrentSessionOnce();
        }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Too many attempts. Try again later.");
    }

    /**
     * The last TextToSpeech whose start-up was reported, so each new instance gets exactly one
     * onInit(SUCCESS).
     */
    private TextToSpeech initialized;

    /** The device's text-to-speech service reports that the newest engine has started, as a phone does. */
    private void finishTextToSpeechInit() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && tts != initialized) {
            initialized = tts;
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
    }

    /**
     * The recognizer whose support check was answered, so a recognizer with no listening intent is
     * checked once.
     */
    private SpeechRecognizer checked;
    /**
     * The last listening intent answered; a new intent marks a new session.
     */
    private Intent heard;
    /**
     * Counts listening sessions answered, deciding which one hears speech.
     */
    private int sessions;

    /**
     * The device's speech recognizer: the user says "hello world" in the first listening session
     * and nothing in later ones (no match), then the session's end passes (500 ms). The on-device
     * recognizer has French installed.
     */
    private void playSpeechRecognizer() {
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        if (recognizer == null) {
            return;
        }
        ShadowSpeechRecognizer device = shadowOf(recognizer);
        Intent intent = device.getLastRecognizerIntent();
        if (intent == null && recognizer != checked) {
            // a support check (android.downloadModel)
            checked = recognizer;
            // The check reports French (fr-FR) as installed on the device.
            device.triggerSupportResult(new RecognitionSupport.Builder().setInstalledOnDeviceLanguages(Arrays.asList("fr-FR")).build());
        } else if (intent != null && intent != heard) {
            heard = intent;
            // The post-increment compares the old count, so only the first session (count 0) hears
            // speech; every later one gets ERROR_NO_MATCH.
            if (sessions++ > 0) {
                device.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
            } else {
                device.triggerOnReadyForSpeech(new Bundle());
                device.triggerOnPartialResults(words("hello"));
                device.triggerOnResults(words("hello world"));
            }
            // Advances the main looper by 500 ms after each session so delayed work from it runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /**
     * One result string and one confidence of 0.5; Arrays.asList of a single String gives a
     * one-element list, so "hello world" stays one entry.
     */
    private static Bundle words(String words) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        bundle.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[]{0.5f});
        return bundle;
    }
}
