/*
 * Runs an RTSP message channel over one TCP socket. open must come first because it alone sets
 * socket and outputStream. send encodes each message as UTF-8 and queues it on a single sender
 * thread so writes go out in call order, while a reader thread parses the incoming bytes into
 * messages of header lines, a blank line and body lines. Each parsed message is posted as a frozen
 * list to the main thread; close stops both threads.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An RTSP connection's message channel over its socket: messages are written on the sender thread
 * (MultiTaskRunnable 3), and a reader thread hands each message the server sends to
 * MultiTaskRunnable 2 on the connection's thread (the main thread, as its keep-alive).
 */
public final class PacketSender {
    /**
     * A single thread keeps writes in the order send was called.
     */
    public final ExecutorService senderThread = Executors.newSingleThreadExecutor();
    public Socket socket;
    public OutputStream outputStream;

    /** Connects to host:port and starts the reader. */
    public void open(String host, int port, RtspMessageHandler handler) throws IOException {
        socket = new Socket(host, port);
        outputStream = socket.getOutputStream();
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        // Reads block, so they run on their own thread; it ends when the stream returns -1 or the
        // socket closes.
        new Thread(() -> read(in, handler), "RtspReader").start();
    }

    /** Sends the lines joined by CRLF; write failures are dropped. */
    public void send(List lines) {
        // Lines are joined without a trailing CRLF, so the caller's list must end with the empty
        // lines the framing needs: for example, ["OPTIONS * RTSP/1.0", "CSeq: 1", "", ""] ends in
        // CRLF CRLF.
        byte[] bytes = String.join(RtspMessages.CRLF, lines).getBytes(StandardCharsets.UTF_8);
        senderThread.execute(new MultiTaskRunnable(3, this, bytes));
    }

    /** Closes the socket, which ends the reader, and stops the sender thread. */
    public void close() throws IOException {
        // shutdown still runs writes already queued, but closing the socket right after can make
        // them fail.
        senderThread.shutdown();
        socket.close();
    }

    /**
     * Reads until the socket closes: the lines up to the blank one, then a body of Content-Length
     * bytes (as its lines); interleaved "$" data frames are passed over.
     */
    private static void read(DataInputStream in, RtspMessageHandler handler) {
        Handler connectionThread = new Handler(Looper.getMainLooper());
        ArrayList<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        int length = 0;
        try {
            for (int b = in.read(); b != -1; b = in.read()) {
                // A '$' at the start of a message begins interleaved binary data: one channel
                // byte, a big-endian two-byte length, then that many bytes, all read and
                // discarded. For example, $ 0 0x00 0x04 skips 4 payload bytes.
                if (b == '$' && lines.isEmpty() && line.length() == 0) {
                    in.readUnsignedByte();
                    in.readFully(new byte[in.readUnsignedShort()]);
                } else if (b != '\n') {
                    // CR is dropped and LF ends a line, so both CRLF and a bare LF work.
                    if (b != '\r') {
                        // Each byte becomes one char, so header bytes are not decoded as UTF-8.
                        line.append((char) b);
                    }
                } else if (line.length() > 0) {
                    String text = line.toString();
                    lines.add(text);
                    line.setLength(0);
                    // The header name is matched case-insensitively, and substring(15) skips
                    // "content-length:", so "Content-Length: 42" gives 42; a non-numeric value
                    // throws NumberFormatException, which the IOException catch does not take.
                    if (text.toLowerCase(Locale.US).startsWith("content-length:")) {
                        length = Integer.parseInt(text.substring(15).trim());
                    }
                } else if (!lines.isEmpty()) {
                    // Exactly length bytes are read; with no Content-Length the body is empty and
                    // adds a single empty line after the "" separator.
                    byte[] body = new byte[length];
                    in.readFully(body);
                    lines.add("");
                    // The -1 limit keeps trailing empty strings, so a body ending in CRLF ends
                    // with an empty line.
                    lines.addAll(Arrays.asList(new String(body, StandardCharsets.UTF_8).split(RtspMessages.CRLF, -1)));
                    // toArray copies the lines, and a new list is started next, so the posted
                    // message is never changed by later reads.
                    connectionThread.post(new MultiTaskRunnable(2, handler, new ArrayFrozenList(lines.toArray())));
                    lines = new ArrayList<>();
                    // The length is reset so that a following message without Content-Length has
                    // no body.
                    length = 0;
                }
            }
        } catch (IOException e) {
            // the socket is closed: the reader ends
        }
    }
}
