/*
 * Parses an RTSP Range header value in normal play time into a start offset in milliseconds. Only
 * the start is kept.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** An RTSP Range header in NPT ("npt=10.5-20"); startTimeMs 10500 there. */
public final class TimingRange {
    public static final TimingRange DEFAULT = new TimingRange(0);
    /**
     * Group 1 is the start, either digits and dots or "now". Group 2, the optional end, is never
     * read.
     */
    private static final Pattern NPT = Pattern.compile("npt=([.\\d]+|now)\\s?-\\s?([.\\d]+)?");
    public final long startTimeMs;

    public TimingRange(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public static TimingRange parse(String header) throws ParserFailure {
        Matcher matcher = NPT.matcher(header);
        if (!matcher.matches()) {
            throw ParserFailure.malformed(header, null);
        }
        String start = matcher.group(1);
        try {
            // "now" maps to 0. Otherwise the seconds are parsed as a float, multiplied by 1000 and
            // truncated toward zero, so "2.25" gives 2250. Text such as "1.2.3" passes the pattern
            // but fails parseFloat, and that is reported as malformed.
            return new TimingRange(start.equals("now") ? 0 : (long) (Float.parseFloat(start) * 1000));
        } catch (NumberFormatException e) {
            throw ParserFailure.malformed(header, e);
        }
    }
}
