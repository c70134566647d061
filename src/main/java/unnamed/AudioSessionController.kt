/*
 * Claims audio focus for a session and switches the device's audio mode, speakerphone and stream
 * volumes to the values in AudioSettings, keeping what it needs to put volumes back. activate()
 * records the prior mode and speakerphone state once, requests focus unless a listener is already
 * held, then snapshots and mutes volumes through saveOrRestoreVolumes(true). abandonAudioFocus()
 * drops the request and clears focusListener, which lets the next activate() request focus again.
 * saveOrRestoreVolumes(false) writes the recorded volumes back and empties savedVolumes.
 */
package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.util.Log
import kotlin.jvm.internal.Ref

/**
 * Holds the audio focus for a session and applies its audio mode,
 * speakerphone and stream-volume settings. On API 26+ focus changes
 * are delivered through [handler].
 */
class AudioSessionController(
    context: Context,
    val handler: Handler,
    val focusTarget: AudioEventSink,
    val volumeTarget: AudioEventSink,
) {

    val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * A non-null value means a focus request is held; activate() checks it to avoid requesting
     * twice.
     */
    var focusListener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * Set only on API 26+, because abandonAudioFocusRequest needs the same request object that was
     * granted.
     */
    var focusRequest: AudioFocusRequest? = null
    var savedAudioMode = 0
    var savedSpeakerphoneOn = false
    var focusRequested = false
    /**
     * Maps each stream to its volume before muting; holds only streams that were muted, so an
     * empty map means nothing to restore.
     */
    val savedVolumes = HashMap<Int, Int>()

    /**
     * Applies [settings]. The device's audio mode and speakerphone state
     * are remembered on the first call only.
     */
    fun activate(settings: AudioSettings) {
        // Captured before any settings are applied, so a later call cannot record the session's
        // own mode as the original.
        if (!focusRequested) {
            savedAudioMode = audioManager.mode
            savedSpeakerphoneOn = audioManager.isSpeakerphoneOn
        }
        focusRequested = true

        if (settings.focusGain != FocusGainType.NONE && focusListener == null) {
            // The listener is handed a reference that points back to itself.
            val listenerRef = Ref.ObjectRef<AudioManager.OnAudioFocusChangeListener>()
            val listener = FocusListener(this, listenerRef)
            // The ref is empty while FocusListener's constructor runs and is filled right after.
            listenerRef.element = listener
            focusListener = listener

            // API 26+ builds a request with attributes and delivers callbacks on handler; older
            // APIs use the stream-based call on STREAM_VOICE_CALL.
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val attrs = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
                val req = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attrs)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(listenerRef.element, handler)
                    .build()
                focusRequest = req
                audioManager.requestAudioFocus(req)
            } else {
                audioManager.requestAudioFocus(
                    listener,
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN,
                )
            }

            // Only an outright failure counts; a delayed grant keeps the listener. Abandoning
            // clears focusListener, so the check in activate() lets the next call retry.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                Log.w("an", "Audio focus refused; the next activate() will ask again.")
                abandonAudioFocus()
            }
        }

        // The isEmpty check stops a second save from overwriting real levels with the muted zeros;
        // with music at 7, the first save stores 7, and a repeat save would store 0.
        if (settings.saveVolumes && savedVolumes.isEmpty()) {
            saveOrRestoreVolumes(true)
        }

        // MODE_NORMAL and a false speakerphone flag both mean leave the device as it is; neither
        // turns anything off here.
        if (settings.mode != AudioManager.MODE_NORMAL) {
            audioManager.mode = settings.mode
        }
        if (settings.speakerphone) {
            audioManager.isSpeakerphoneOn = true
        }
    }

    fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            focusRequest = null
        } else {
            focusListener?.let { audioManager.abandonAudioFocus(it) }
        }
        focusListener = null
    }

    fun saveOrRestoreVolumes(save: Boolean) {
        if (save) {
            // Remember each stream's volume, then mute it; only streams
            // that could be muted are kept for restoring later.
            val snapshot = VOLUME_STREAMS.associateWith {
                // All volumes are read before any stream is muted.
                audioManager.getStreamVolume(it)
            }
            for ((stream, _) in snapshot) {
                // A stream whose change is refused keeps its volume and is not recorded, so a
                // restore leaves it alone.
                if (setStreamVolumeSafely(stream, 0)) {
                    savedVolumes[stream] = snapshot.getValue(stream)
                }
            }
        } else {
            for (stream in VOLUME_STREAMS) {
                savedVolumes[stream]?.let { setStreamVolumeSafely(stream, it) }
            }
            // Clearing lets the next activate() take a fresh snapshot.
            savedVolumes.clear()
        }
    }

    /**
     * `AudioManager.setStreamVolume` may throw SecurityException for some
     * streams. Volume control is best-effort: returns false when the OS
     * refuses to change the stream.
     */
    fun setStreamVolumeSafely(stream: Int, volume: Int): Boolean = try {
        // Flags of 0 change the volume without showing the system volume UI.
        audioManager.setStreamVolume(stream, volume, 0)
        true
    } catch (e: SecurityException) {
        Log.w("an", "Cannot change volume of stream $stream: ${e.message}")
        false
    }

    companion object {
        @JvmField
        val VOLUME_STREAMS = arrayOf(
            AudioManager.STREAM_ALARM,
            AudioManager.STREAM_DTMF,
            AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_NOTIFICATION,
            AudioManager.STREAM_RING,
            AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_VOICE_CALL,
        )
    }
}
