package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** RTSP 1.0 message syntax: status and request lines, methods, Session and auth headers. */
public final class RtspMessages {
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d+) (.*)");
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final String CRLF = "\r\n";
    /** Method numbers are indexes here; 0 is unset. */
    static final String[] METHODS = {"", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};
    private static final Pattern SESSION = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern CHALLENGE = Pattern.compile("(\\w+) (.+)");
    private static final Pattern PARAMETER = Pattern.compile("(\\w+)=\"?([^\",]*)\"?");

    public static String methodName(int method) {
        return METHODS[method];
    }

    /** Throws IllegalArgumentException for an unknown method. */
    public static int parseMethod(String name) {
        for (int i = 1; i < METHODS.length; i++) {
            if (METHODS[i].equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The methods of a Public header ("OPTIONS, DESCRIBE"); empty when there is none. */
    public static ArrayList parseMethods(String header) {
        ArrayList methods = new ArrayList();
        if (header != null) {
            for (String name : header.split(",\\s?")) {
                methods.add(parseMethod(name));
            }
        }
        return methods;
    }

    /** "id;timeout=30" gives the id and 30000 ms; the timeout defaults to 60 s. */
    public static SessionHeader parseSessionHeader(String header) throws ParserFailure {
        Matcher matcher = SESSION.matcher(header);
        if (!matcher.matches()) {
            throw ParserFailure.malformed(header, null);
        }
        String timeout = matcher.group(2);
        return new SessionHeader(matcher.group(1), timeout == null ? 60000 : Integer.parseInt(timeout) * 1000L);
    }

    /** A WWW-Authenticate challenge: Basic (scheme 1) or Digest (scheme 2). */
    public static RtspAuthInfo parseAuthInfo(String challenge) throws ParserFailure {
        Matcher matcher = CHALLENGE.matcher(challenge);
        if (!matcher.matches()) {
            throw ParserFailure.malformed("Invalid WWW-Authenticate header " + challenge, null);
        }
        int scheme = matcher.group(1).equalsIgnoreCase("Basic") ? 1 : matcher.group(1).equalsIgnoreCase("Digest") ? 2 : 0;
        if (scheme == 0) {
            throw ParserFailure.malformed("Invalid WWW-Authenticate header " + challenge, null);
        }
        RtspAuthInfo info = new RtspAuthInfo(scheme);
        Matcher parameter = PARAMETER.matcher(matcher.group(2));
        while (parameter.find()) {
            info.parameters.put(parameter.group(1), parameter.group(2));
        }
        return info;
    }

    /** The user and password of "rtsp://user:pass@host/", or null. */
    public static UserCredentials parseUserInfo(Uri uri) {
        String userInfo = uri.getUserInfo();
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        int colon = userInfo.indexOf(':');
        return new UserCredentials(userInfo.substring(0, colon), userInfo.substring(colon + 1));
    }

    /** The URI without "user:pass@", as requests name it. */
    public static Uri withoutUserInfo(Uri uri) {
        if (uri.getUserInfo() == null) {
            return uri;
        }
        String authority = uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        return uri.buildUpon().encodedAuthority(authority).build();
    }
}
