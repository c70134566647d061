/*
 * Checks that activate takes audio focus, sets the audio mode and speakerphone and mutes the music
 * stream after saving its volume, and that saveOrRestoreVolumes(false) puts saved volumes back. A
 * second activate keeps the state saved by the first. A NONE focus type requests nothing, and a
 * refused request leaves no listener, so the next activate asks again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioSessionControllerTest {
    final Context context = RuntimeEnvironment.getApplication();
    final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    final List<Integer> focusChanges = new ArrayList<>();
    /**
     * Focus changes reach the test through the listener passed in here, which appends each change
     * code.
     */
    final AudioSessionController controller = new AudioSessionController(
            context, new Handler(Looper.getMainLooper()), focusChanges::add, value -> { });

    @Test
    public void activateTakesFocusModeSpeakerAndMutesUntilRestored() {
        // A known volume of 7 lets the test see it saved, muted to 0 and restored.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        controller.activate(new AudioSettings(FocusGainType.GAIN, AudioManager.MODE_IN_COMMUNICATION, true, true));

        ShadowAudioManager.AudioFocusRequest request = shadowOf(audio).getLastAudioFocusRequest();
        assertNotNull(request);
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, request.audioFocusRequest.getFocusGain());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The saved mode is the mode in effect before activation, which is normal here.
        assertEquals(AudioManager.MODE_NORMAL, controller.getSavedAudioMode());

        // A second activate keeps the first snapshot and the held focus.
        controller.activate(new AudioSettings(FocusGainType.GAIN, AudioManager.MODE_NORMAL, true, false));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, controller.getSavedAudioMode());
        assertEquals(7, (int) controller.getSavedVolumes().get(AudioManager.STREAM_MUSIC));

        // The focus request's own listener forwards a loss straight to the controller's callback.
        request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(List.of(AudioManager.AUDIOFOCUS_LOSS), focusChanges);

        // Restoring writes each saved volume back, 7 for music here, and empties the saved map.
        controller.saveOrRestoreVolumes(false);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(controller.getSavedVolumes().isEmpty());
    }

    @Test
    public void refusedFocusIsAskedAgainAndNoneAsksForNothing() {
        // With NONE no focus request reaches the audio manager.
        controller.activate(new AudioSettings(FocusGainType.NONE, AudioManager.MODE_NORMAL, false, false));
        assertNull(shadowOf(audio).getLastAudioFocusRequest());

        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        controller.activate(new AudioSettings(FocusGainType.GAIN, AudioManager.MODE_NORMAL, false, false));
        // A refused request leaves no focus listener, and the speakerphone stays off as asked.
        assertNull(controller.getFocusListener());
        assertFalse(audio.isSpeakerphoneOn());

        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        controller.activate(new AudioSettings(FocusGainType.GAIN, AudioManager.MODE_NORMAL, false, false));
        // Because nothing was held after the refusal, this activate asks again and keeps the
        // listener once granted.
        assertNotNull(controller.getFocusListener());
    }
}
