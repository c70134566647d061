/*
 * Drives the text_to_speech method channel of MainActivity's Flutter engine under Robolectric,
 * with a shadowed TextToSpeech whose start-up the test triggers by hand through initEngine. send
 * dispatches a call and returns at once, so a test can see that replies wait for the engine to
 * initialise, while call goes through DartDriver and returns the decoded result or a
 * FlutterException. Engine events reach Dart as strings in dart.received once the main looper
 * runs. The last test checks how PendingKeyEvent counts replies before redispatching.
 */
package unnamed;

import android.view.KeyEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TtsPluginTest.EngineShadow.class)
public class TtsPluginTest {
    /**
     * The channel name is also the prefix of the state messages the tests filter dart.received by.
     */
    static final String CHANNEL = "text_to_speech";

    /** An engine that is always speaking; its languages are its voices' (as Android answers them). */
    @Implements(TextToSpeech.class)
    public static class EngineShadow extends ShadowTextToSpeech {
        @Implementation
        protected boolean isSpeaking() {
            return true;
        }

        @Implementation
        protected Set<Locale> getAvailableLanguages() {
            // Collects the locale of each registered voice into a set, so duplicate locales count
            // once and getLanguages answers from addVoice alone.
            Set<Locale> languages = new java.util.HashSet<>();
            getVoices().forEach(voice -> languages.add(voice.getLocale()));
            return languages;
        }
    }

    /**
     * Each test gets a fresh activity and engine, so engine state and dart.received never carry
     * over between tests.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final DartDriver dart = new DartDriver(activity.flutterEngine);

    /** Sends a call without waiting; the answer lands in the array's first slot. */
    Object[] send(String method, Object arguments) {
        // The placeholder stays until the reply callback runs, so a test can tell a queued call
        // from an answered one.
        Object[] answer = {"<no reply>"};
        activity.flutterEngine.dispatchFromDart(CHANNEL,
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)),
                reply -> answer[0] = StandardMethodCodec.INSTANCE.decodeEnvelope(reply));
        return answer;
    }

    static void initEngine(int status) {
        // Always targets the most recently created TextToSpeech, so after dispose it starts the
        // replacement engine rather than the shut-down one.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(status);
    }

    Object call(String method, Object... pairs) throws Exception {
        // pairs alternates argument names and values, as in call("setVoice", "voiceId", "v1").
        return dart.call(CHANNEL, method, RecordPluginTest.args(pairs));
    }

    @Test
    public void speaksAndSetsTheVoiceThroughTheChannel() throws Exception {
        ShadowTextToSpeech.addVoice(new Voice("v1", Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, false, Collections.emptySet()));
        // Both calls wait for the engine to start; the second one used to be lost.
        Object[] supported = send("isSupported", null);
        Object[] language = send("getLanguage", null);
        assertEquals("<no reply>", supported[0]);
        // Once init succeeds both waiting calls are answered; the language reads empty until
        // setVoice picks v1.
        initEngine(TextToSpeech.SUCCESS);
        assertEquals(true, supported[0]);
        assertEquals("", language[0]);
        assertEquals(Arrays.asList("en-US"), call("getLanguages"));

        // Choosing v1 also sets the language to its locale, en-US, and getVoicesByLanguage returns
        // that voice's map only for this tag.
        assertEquals(true, call("setVoice", "voiceId", "v1"));
        assertEquals("en-US", call("getLanguage"));
        Map<String, String> v1 = TtsEngine.voiceToMap(ShadowTextToSpeech.getLastTextToSpeechInstance().getVoice());
        assertEquals(Arrays.asList(v1), call("getVoicesByLanguage", "language", "en-US"));
        assertEquals(Collections.emptyList(), call("getVoicesByLanguage", "language", "fr-FR"));
        assertEquals(null, call("setVolume", "volume", 0.5));
        // start answers true and speaks right away; the volume set earlier is found in the last
        // speak parameters.
        assertEquals(true, call("start", "text", "Hello", "mode", TextToSpeech.QUEUE_FLUSH));

        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Hello", shadowOf(engine).getLastSpokenText());
        assertEquals(0.5f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0f);
        // Idling the main looper delivers the engine's state events; messages of other channels
        // are dropped so only this plugin's Start and Done remain.
        shadowOf(Looper.getMainLooper()).idle();
        dart.received.removeIf(message -> !message.startsWith(CHANNEL));
        assertEquals(Arrays.asList("text_to_speech state Start", "text_to_speech state Done"), dart.received);
    }

    @Test
    public void pauseStopsAndResumeSpeaksTheRest() throws Exception {
        send("isSupported", null);
        initEngine(TextToSpeech.SUCCESS);
        // Sent without running the main looper, where the stand-in engine finishes at once.
        send("start", RecordPluginTest.args("text", "Hello world", "mode", TextToSpeech.QUEUE_FLUSH));
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reports that characters 6 to 11 of "Hello world" are being spoken, so pause remembers
        // offset 6.
        shadowOf(engine).getUtteranceProgressListener().onRangeStart("tts", 6, 11, 0);

        assertEquals(null, send("pause", null)[0]);
        assertTrue(shadowOf(engine).isStopped());
        // resume speaks from the remembered offset: "Hello world".substring(6) is "world".
        assertEquals(null, send("resume", null)[0]);
        assertEquals("world", shadowOf(engine).getLastSpokenText());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dart.received.contains("text_to_speech state Pause"));

        // Stopped, nothing is left to resume.
        call("stop");
        call("resume");
        assertEquals(Arrays.asList("Hello world", "world"), shadowOf(engine).getSpokenTextList());
    }

    @Test
    public void missingArgumentsAndUnknownMethodsAreAnswered() throws Exception {
        send("isSupported", null);
        initEngine(TextToSpeech.SUCCESS);
        // With the engine ready, a start without text fails with error code Tts before anything is
        // spoken.
        FlutterException noText = (FlutterException) call("start", "mode", 0);
        assertEquals("Tts", noText.code);
        assertEquals("'text' argument is missing.", noText.getMessage());
        assertEquals("'mode' argument is missing.", ((FlutterException) call("start", "text", "Hi")).getMessage());
        // Every setter and lookup names its own missing key in the same message form.
        for (String[] setter : new String[][]{{"setLanguage", "language"}, {"setVoice", "voiceId"},
                {"getVoicesByLanguage", "language"}, {"setPitch", "pitch"}, {"setRate", "rate"}, {"setVolume", "volume"}}) {
            assertEquals("'" + setter[1] + "' argument is missing.", ((FlutterException) call(setter[0])).getMessage());
        }
        // An unknown method is answered as not implemented rather than as an error.
        assertEquals(DartDriver.NOT_IMPLEMENTED, call("speak"));
    }

    @Test
    public void aFailedEngineIsUnsupportedAndDisposeStartsAnew() throws Exception {
        Object[] supported = send("isSupported", null);
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // ERROR makes isSupported answer false, and later calls fall back: no voices, and start
        // returns false.
        initEngine(TextToSpeech.ERROR);
        assertEquals(false, supported[0]);
        assertEquals(Collections.emptyList(), call("getVoices"));
        assertEquals(false, call("start", "text", "Hi", "mode", 0));

        // dispose replies null and shuts the engine down; the next isSupported creates a new
        // engine that again waits for its own init.
        assertEquals(null, call("dispose"));
        assertTrue(shadowOf(first).isShutdown());
        Object[] again = send("isSupported", null);
        // The disposed engine's late start is not taken for the new one.
        shadowOf(first).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("<no reply>", again[0]);
        initEngine(TextToSpeech.SUCCESS);
        assertEquals(true, again[0]);
    }

    @Test
    public void unconsumedKeyEventIsRedispatchedOnce() {
        PendingKeyEvent event = new PendingKeyEvent();
        // Two handlers share one event, so the count has to reach zero before the event is
        // redispatched.
        event.unrepliedCount = 2;
        event.event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        java.util.List<KeyEvent> redispatched = new java.util.ArrayList<>();
        event.redispatcher = (KeyEventRedispatcher) redispatched::add;
        TtsMethodHandler first = new TtsMethodHandler(event, false);
        first.onKeyEventHandled(false);
        assertTrue(redispatched.isEmpty());
        new TtsMethodHandler(event, false).onKeyEventHandled(false);
        assertEquals(Arrays.asList(event.event), redispatched);
        // A handler may reply only once; its second reply throws even though the event was already
        // redispatched.
        org.junit.Assert.assertThrows(IllegalStateException.class, () -> first.onKeyEventHandled(true));
    }
}
