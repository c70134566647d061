/*
 * Wraps one MediaRecorder at a time. start stops any current recording, builds and configures a
 * new recorder from the config map, prepares and starts it, and only then stores it together with
 * the path. stop detaches the recorder, stops and releases it, and returns that path; dispose just
 * calls stop.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.IOException;
import java.util.Map;

/** One audio recorder: records the microphone to a file with Android's MediaRecorder. */
public final class Recorder {
    public final Context context;
    public MediaRecorder mediaRecorder;
    public String path;

    public Recorder(Context context) {
        this.context = context;
    }

    /** Starts recording to path; config holds encoder, bitRate, sampleRate and numChannels. */
    public void start(String path, Map config) throws IOException {
        // Ends any earlier recording first, so a restart never leaves two MediaRecorders holding
        // the microphone.
        stop();
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        Object encoder = config.get("encoder");
        // Each branch sets a matching container and encoder; any other encoder value, including
        // null, falls through to MPEG-4 with AAC.
        if ("amrNb".equals(encoder)) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        } else if ("amrWb".equals(encoder)) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
        } else if ("opus".equals(encoder)) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.OGG);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
        } else {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        // Missing or non-numeric values take the defaults (128000 bps, 44100 Hz, 2 channels); a
        // Double such as 64000.0 is truncated to 64000.
        recorder.setAudioEncodingBitRate(intOf(config.get("bitRate"), 128000));
        recorder.setAudioSamplingRate(intOf(config.get("sampleRate"), 44100));
        recorder.setAudioChannels(intOf(config.get("numChannels"), 2));
        recorder.setOutputFile(path);
        // The source, format, encoder and output file must all be set before prepare, which can
        // throw IOException out of start.
        recorder.prepare();
        recorder.start();
        // The fields are set only after start succeeds, so a failed start leaves stop returning
        // null.
        this.mediaRecorder = recorder;
        this.path = path;
    }

    /** Stops the recording; answers its file path, or null when none was running. */
    public String stop() {
        MediaRecorder recorder = mediaRecorder;
        if (recorder == null) {
            return null;
        }
        // Cleared before stopping, so a second call, or a throw from stop, never touches this
        // recorder again.
        mediaRecorder = null;
        try {
            recorder.stop();
        } finally {
            // finally releases the native recorder even when stop throws.
            recorder.release();
        }
        return path;
    }

    public void dispose() {
        stop();
    }

    /**
     * Accepts any Number, so Integer and Long values both work.
     */
    private static int intOf(Object value, int fallback) {
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }
}
