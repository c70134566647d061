/*
 * Splits an RTP-Info header into one entry per track: commas separate tracks, and semicolons
 * separate name=value attributes. Each entry needs a url, unknown attribute names are ignored, and
 * the entries are returned as an ArrayFrozenList in header order.
 */
package unnamed;

import android.net.Uri;

/** Parses an RTP-Info header: "url=…;seq=…;rtptime=…" per track, comma separated. */
public final class RtpInfoParser {
    public static final class Entry {
        public final Uri uri;
        public final int sequenceNumber;
        public final long rtpTimestamp;

        public Entry(Uri uri, int sequenceNumber, long rtpTimestamp) {
            this.uri = uri;
            this.sequenceNumber = sequenceNumber;
            this.rtpTimestamp = rtpTimestamp;
        }
    }

    /** Relative track URLs are resolved against the session URI. */
    public static ArrayFrozenList parse(Uri sessionUri, String header) throws ParserFailure {
        String[] parts = header.split(",");
        Entry[] entries = new Entry[parts.length];
        for (int i = 0; i < parts.length; i++) {
            Uri uri = null;
            // Stays -1 when the track has no seq attribute, and the same holds for rtptime below.
            int seq = -1;
            long time = -1;
            try {
                for (String attribute : parts[i].trim().split(";")) {
                    // An attribute without '=' gives an eq of -1, so substring throws and the
                    // catch below reports the whole header as malformed.
                    int eq = attribute.indexOf('=');
                    String name = attribute.substring(0, eq);
                    String value = attribute.substring(eq + 1);
                    if (name.equals("url")) {
                        // A relative url such as track1 is appended as a path segment to the
                        // session URI, while an absolute URL is used as given.
                        uri = Uri.parse(value).isAbsolute() ? Uri.parse(value)
                                : Uri.withAppendedPath(sessionUri, value);
                    } else if (name.equals("seq")) {
                        seq = Integer.parseInt(value);
                    } else if (name.equals("rtptime")) {
                        time = Long.parseLong(value);
                    }
                }
            } catch (RuntimeException e) {
                throw ParserFailure.malformed(header, e);
            }
            if (uri == null) {
                throw ParserFailure.malformed("RTP-Info without url: " + header, null);
            }
            entries[i] = new Entry(uri, seq, time);
        }
        return new ArrayFrozenList(entries);
    }
}
