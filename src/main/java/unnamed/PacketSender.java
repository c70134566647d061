package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Writes RTSP messages to the connection's output stream. */
public final class PacketSender {
    public final OutputStream outputStream;

    public PacketSender(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /** Sends the lines joined by CRLF; write failures are dropped. */
    public void send(List lines) {
        byte[] bytes = String.join(RtspMessages.CRLF, lines).getBytes(StandardCharsets.UTF_8);
        try {
            outputStream.write(bytes);
        } catch (IOException e) {
        }
    }
}
