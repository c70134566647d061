// Stands in for an RTSP media server on 127.0.0.1, the far end of the player's RTSP client.
package unnamed.rtsp;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * RTSP 1.0 over TCP, one thread per client: OPTIONS, GET_PARAMETER (keep-alive), DESCRIBE, SETUP
 * (interleaved TCP only, else 461), PLAY (Range, RTP-Info, then one "$" RTP frame per track), PAUSE
 * and TEARDOWN; other methods get 405. Settings come from rtsp.properties in the folder named by the
 * system property "rtsp.dir" (default stubs/unnamed/rtsp).
 */
public final class RtspServer {
    private static final Pattern INTERLEAVED = Pattern.compile("RTP/AVP/TCP.*interleaved=(\\d+)-(\\d+)");
    private static final Pattern PARAMETER = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static RtspServer running;

    public final Properties settings = new Properties();
    public final ServerSocket socket;
    /** The bound port. */
    public final int port;
    /** What clients sent, in order: "METHOD uri" of each request, the status line of each response. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private RtspServer(File dir) throws IOException {
        try (InputStream in = new FileInputStream(new File(dir, "rtsp.properties"))) {
            settings.load(in);
        }
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(settings.getProperty("host"), Integer.parseInt(settings.getProperty("port"))));
        port = socket.getLocalPort();
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket client = socket.accept();
                    new Thread(() -> serve(client), "RtspServerClient").start();
                }
            } catch (IOException e) {
                // the server socket is closed
            }
        }, "RtspServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the stand-in once per JVM (its port bound on return) and returns it. */
    public static synchronized RtspServer start() throws IOException {
        if (running == null) {
            running = new RtspServer(new File(System.getProperty("rtsp.dir", "stubs/unnamed/rtsp")));
        }
        return running;
    }

    private void serve(Socket client) {
        String origin = "rtsp://" + settings.getProperty("host") + ":" + port;
        String stream = origin + settings.getProperty("path");
        String redirectFrom = settings.getProperty("redirect.from", "");
        String description = settings.getProperty("description");
        List<String> trackUris = new ArrayList<>();
        for (String line : description.split("\r\n")) {
            if (line.startsWith("a=control:")) {
                trackUris.add(stream + "/" + line.substring(10));
            }
        }
        String user = settings.getProperty("user", "");
        boolean authorized = user.isEmpty();
        boolean announce = Boolean.parseBoolean(settings.getProperty("announce"));
        String timeout = settings.getProperty("session.timeout");
        Random random = new Random();
        String sessionId = null;
        String nonce = null;
        int cseq = 0;
        Map<String, Integer> tracks = new LinkedHashMap<>();
        try (Socket connection = client) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
            OutputStream out = connection.getOutputStream();
            List<String> message;
            while ((message = read(in)) != null) {
                String[] start = message.get(0).split(" ", 3);
                if (start[0].equals("RTSP/1.0")) {
                    received.add(message.get(0));
                    continue;
                }
                String method = start[0];
                String uri = start.length == 3 ? start[1] : "";
                received.add(method + " " + uri);
                Map<String, String> headers = new HashMap<>();
                for (String line : message.subList(1, message.indexOf(""))) {
                    int colon = line.indexOf(':');
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
                String session = headers.get("session");
                String status = "200 OK";
                StringBuilder reply = new StringBuilder();
                String body = "";
                if (headers.get("cseq") == null || start.length != 3 || !start[2].equals("RTSP/1.0")) {
                    status = "400 Bad Request";
                } else if (session != null ? !session.equals(sessionId) : method.matches("PLAY|PAUSE|TEARDOWN")) {
                    status = "454 Session Not Found";
                } else if (method.equals("OPTIONS")) {
                    reply.append("Public: OPTIONS, DESCRIBE, SETUP, PLAY, PAUSE, TEARDOWN, GET_PARAMETER\r\n");
                } else if (method.equals("DESCRIBE")) {
                    if (!redirectFrom.isEmpty() && uri.equals(origin + redirectFrom)) {
                        status = "302 Found";
                        reply.append("Location: ").append(stream).append("\r\n");
                    } else if (!uri.equals(stream)) {
                        status = "404 Not Found";
                    } else if (!authorized && !(authorized = digestMatches(headers.get("authorization"), nonce, method))) {
                        nonce = Long.toHexString(random.nextLong());
                        status = "401 Unauthorized";
                        reply.append("WWW-Authenticate: Digest realm=\"").append(settings.getProperty("realm"))
                                .append("\", nonce=\"").append(nonce).append("\"\r\n");
                    } else {
                        reply.append("Content-Base: ").append(stream).append("/\r\nContent-Type: application/sdp\r\n");
                        body = description;
                    }
                } else if (method.equals("SETUP")) {
                    Matcher transport = INTERLEAVED.matcher(headers.getOrDefault("transport", ""));
                    if (!trackUris.contains(uri)) {
                        status = "404 Not Found";
                    } else if (!transport.find()) {
                        status = "461 Unsupported Transport";
                    } else {
                        sessionId = sessionId != null ? sessionId : Long.toHexString(random.nextLong() >>> 1);
                        tracks.put(uri, Integer.parseInt(transport.group(1)));
                        reply.append("Transport: RTP/AVP/TCP;unicast;interleaved=").append(transport.group(1))
                                .append("-").append(transport.group(2)).append("\r\n");
                    }
                } else if (method.equals("PLAY")) {
                    List<String> infos = new ArrayList<>();
                    for (String track : tracks.keySet()) {
                        // Seq and rtptime here are drawn at random and have no link to the RTP
                        // frames sent after the reply, whose sequence number and timestamp are
                        // drawn again; a real server reports the values of the first packet it
                        // will send.
                        infos.add("url=" + track + ";seq=" + random.nextInt(65536) + ";rtptime=" + (random.nextInt() >>> 1));
                    }
                    // The Range is echoed from the request, or is npt=0.000- without one, rather
                    // than taken from any media position.
                    reply.append("Range: ").append(headers.getOrDefault("range", "npt=0.000-"))
                            .append("\r\nRTP-Info: ").append(String.join(",", infos)).append("\r\n");
                } else if (method.equals("TEARDOWN")) {
                    sessionId = null;
                    tracks.clear();
                } else if (!method.matches("PAUSE|GET_PARAMETER")) {
                    status = "405 Method Not Allowed";
                }
                if (sessionId != null) {
                    reply.append("Session: ").append(sessionId).append(";timeout=").append(timeout).append("\r\n");
                }
                write(out, "RTSP/1.0 " + status + "\r\nCSeq: " + headers.get("cseq"), reply, body);
                if (method.equals("PLAY") && status.startsWith("200")) {
                    // Only one 12-byte RTP header with no payload goes out per set-up track, and
                    // nothing follows it (no further packets and no RTCP), where a real server
                    // keeps streaming until PAUSE or TEARDOWN.
                    for (int channel : tracks.values()) {
                        // an RTP header (version 2, payload type 96, sequence, timestamp, source)
                        out.write(ByteBuffer.allocate(16).put((byte) '$').put((byte) channel).putShort((short) 12)
                                .put((byte) 0x80).put((byte) 96).putShort((short) random.nextInt()).putInt(random.nextInt())
                                .putInt(random.nextInt()).array());
                    }
                } else if (method.equals("PAUSE") && status.startsWith("200") && announce) {
                    // A server-initiated ANNOUNCE goes out at most once per connection, right
                    // after the first successful PAUSE, and only when the announce setting is on;
                    // its CSeq counts the server's own requests from 1.
                    announce = false;
                    write(out, "ANNOUNCE " + stream + " RTSP/1.0\r\nCSeq: " + ++cseq,
                            new StringBuilder("Session: " + sessionId + "\r\nContent-Type: application/sdp\r\n"), description);
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void write(OutputStream out, String start, StringBuilder headers, String body) throws IOException {
        byte[] content = body.getBytes(StandardCharsets.UTF_8);
        out.write((start + "\r\n" + headers + "Content-Length: " + content.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(content);
        out.flush();
    }

    /** The lines of the next message up to the blank one, then its body (Content-Length bytes); null at the end. */
    private static List<String> read(DataInputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        int length = 0;
        for (int b = in.read(); b != -1; b = in.read()) {
            if (b == '\r') {
                continue;
            } else if (b != '\n') {
                line.append((char) b);
            } else if (line.length() > 0) {
                lines.add(line.toString());
                if (line.toString().toLowerCase(Locale.US).startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
                line.setLength(0);
            } else if (!lines.isEmpty()) {
                byte[] body = new byte[length];
                in.readFully(body);
                lines.add("");
                lines.add(new String(body, StandardCharsets.UTF_8));
                return lines;
            }
        }
        return null;
    }

    /** Whether a Digest Authorization answers the nonce for this server's user, realm and password. */
    private boolean digestMatches(String authorization, String nonce, String method) {
        if (authorization == null || nonce == null || !authorization.startsWith("Digest ")) {
            return false;
        }
        Map<String, String> parameters = new HashMap<>();
        Matcher parameter = PARAMETER.matcher(authorization);
        while (parameter.find()) {
            parameters.put(parameter.group(1), parameter.group(2));
        }
        String user = settings.getProperty("user");
        String ha1 = md5(user + ":" + settings.getProperty("realm") + ":" + settings.getProperty("password"));
        String ha2 = md5(method + ":" + parameters.get("uri"));
        return user.equals(parameters.get("username")) && nonce.equals(parameters.get("nonce"))
                && md5(ha1 + ":" + nonce + ":" + ha2).equals(parameters.get("response"));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
