/*
 * Sends one fixed reply to a MethodResult, with the reply chosen by the code given at
 * construction. Every error reply uses the ERROR_INVALID_ARGUMENTS code with null details. Every
 * success reply carries null. Error codes each carry a message naming the call and the argument
 * that failed. A single run sends exactly one reply.
 */
package unnamed;

public final class ResultReplyRunnable implements Runnable {
    public final int code;
    public final MethodResult reply;

    public ResultReplyRunnable(int code, MethodResult reply) {
        this.code = code;
        this.reply = reply;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0 to 28 are listed. Any other value, negative ones included, falls to default and
        // succeeds.
        switch (this.code) {
            case 0:
                // Codes 0 and 1 both reject audio-device selection: code 0 for bad arguments, code
                // 1 for a null device.
                this.reply.error("ERROR_INVALID_ARGUMENTS", "AudioDeviceManager.selectAudioDevice: Invalid arguments", null);
                break;
            case 1:
                this.reply.error("ERROR_INVALID_ARGUMENTS", "AudioDeviceManager.selectAudioDevice: audioDevice is null", null);
                break;
            // Codes 2, 3, 4, 7, 9, 14, 16, 17, 19, 22, 23, 24, 27 and 28 all send the same null
            // success.
            case 2:
                this.reply.success(null);
                break;
            case 3:
                this.reply.success(null);
                break;
            case 4:
                this.reply.success(null);
                break;
            case 5:
                // Codes 5, 18 and 25 send the same message about a remote stream that could not be
                // found.
                this.reply.error("ERROR_INVALID_ARGUMENTS", "Failed to find remote video stream by provided video stream id", null);
                break;
            case 6:
                this.reply.error("ERROR_INVALID_ARGUMENTS", "Call.sendVideo: Failed to get enable parameter", null);
                break;
            case 7:
                this.reply.success(null);
                break;
            case 8:
                this.reply.error("ERROR_INVALID_ARGUMENTS", "Call.hold: Failed to get enable parameter", null);
                break;
            case 9:
                this.reply.success(null);
                break;
            case 10:
                // Codes 10 and 12 both fail Call.addVideoRenderer, for an invalid stream id and
                // for an unknown stream.
                this.reply.error("ERROR_INVALID_ARGUMENTS", "Call.addVideoRenderer: Invalid streamId", null);
                break;
            case 11:
                // Codes 11 and 21 both fail Call.sendInfo, for a missing mimeType and for a
                // missing body.
                this.reply.error("ERROR_INVALID_ARGUMENTS", "Call.sendInfo: Failed to get mimeType parameter", null);
                break;
            case 12:
                this.reply.error("ERROR_INVALID_ARGUMENTS", "Call.addVideoRenderer: Failed to find video stream by id", null);
                break;
            case 13:
                this.reply.error("ERROR_INVALID_ARGUMENTS", "Call.sendMessage: Failed to get message parameter", null);
                break;
            case 14:
                this.reply.success(null);
                break;
            case 15:
                this.reply.error("ERROR_INVALID_ARGUMENTS", "Call.sendTone: Failed to get tone parameter", null);
                break;
            case 16:
                this.reply.success(null);
                break;
            case 17:
                this.reply.success(null);
                break;
            case 18:
                this.reply.error("ERROR_INVALID_ARGUMENTS", "Failed to find remote video stream by provided video stream id", null);
                break;
            case 19:
                this.reply.success(null);
                break;
            case 20:
                this.reply.error("ERROR_INVALID_ARGUMENTS", "Call.sendAudio: Failed to get enable parameter", null);
                break;
            case 21:
                this.reply.error("ERROR_INVALID_ARGUMENTS", "Call.sendInfo: Failed to get body parameter", null);
                break;
            case 22:
                this.reply.success(null);
                break;
            case 23:
                this.reply.success(null);
                break;
            case 24:
                this.reply.success(null);
                break;
            case 25:
                this.reply.error("ERROR_INVALID_ARGUMENTS", "Failed to find remote video stream by provided video stream id", null);
                break;
            case 26:
                // Code 26 is the only reply for Call.removeVideoRenderer.
                this.reply.error("ERROR_INVALID_ARGUMENTS", "Call.removeVideoRenderer: Invalid streamId", null);
                break;
            case 27:
                this.reply.success(null);
                break;
            case 28:
                this.reply.success(null);
                break;
            default:
                // Both unknown codes and the listed success codes end here with a null success.
                this.reply.success(null);
                break;
        }
    }
}
