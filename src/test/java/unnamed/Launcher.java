package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts MainActivity and plays the Dart side: reads "channel method json-arguments" lines from
 * the file named by -Dcalls, sends each call and prints its reply and what the plugins send back.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user allows the permissions the app asks for.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The phone is on a wifi network with internet.
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        DartDriver dart = new DartDriver(activity.flutterEngine);
        dart.whileWaiting = this::finishTextToSpeechInit;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/start.calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+", 3);
            Object args = DartDriver.fromJson(parts.length > 2 ? parts[2] : null);
            // The method "-" sends the arguments as a plain message (a message channel).
            Object reply = "-".equals(parts[1]) ? dart.send(parts[0], args) : dart.call(parts[0], parts[1], args);
            if (reply instanceof FlutterException) {
                FlutterException e = (FlutterException) reply;
                System.out.println("<- " + parts[1] + " error " + e.code + ": " + e.getMessage());
            } else {
                System.out.println("<- " + parts[1] + " " + reply);
            }
            for (String message : dart.received) {
                System.out.println("-> " + message);
            }
            dart.received.clear();
        }
    }

    private TextToSpeech initialized;

    /** The device's text-to-speech service reports that the newest engine has started, as a phone does. */
    private void finishTextToSpeechInit() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && tts != initialized) {
            initialized = tts;
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
    }
}
