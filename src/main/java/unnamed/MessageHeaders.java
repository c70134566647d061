/*
 * Builds an immutable multimap from a builder's name-to-values lists, then looks up values by name
 * after mapping known RTSP names to their standard spelling. The constructor copies each list into
 * a frozen list and keeps the builder's order, so the headers no longer depend on the builder.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The headers of one RTSP message, by normalized name. */
public final class MessageHeaders {
    private static final String[] KNOWN = {"Accept", "Allow", "Authorization", "Bandwidth", "Blocksize",
            "Cache-Control", "Connection", "Content-Base", "Content-Encoding", "Content-Language", "Content-Length",
            "Content-Location", "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate",
            "Proxy-Require", "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed",
            "Supported", "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"};
    public final HeaderMultimap headerMap;

    public MessageHeaders(HeaderListBuilder builder) {
        // LinkedHashMap keeps the headers in the builder's iteration order.
        Map frozen = new LinkedHashMap();
        for (Map.Entry<String, List<String>> entry : builder.values.entrySet()) {
            // toArray takes a snapshot, so later changes to the builder's lists do not show here.
            frozen.put(entry.getKey(), new ArrayFrozenList(entry.getValue().toArray()));
        }
        headerMap = new HeaderMultimap(new FrozenMap(frozen));
    }

    /** Known names take their standard spelling whatever the case ("cseq" gives "CSeq"). */
    public static String normalizeName(String name) {
        // A linear, case-insensitive scan; a name that is not in the list comes back unchanged, so
        // lookups of other headers stay case-sensitive.
        for (String known : KNOWN) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }

    /** The first value of the header, or null. */
    public String value(String name) {
        FrozenList values = headerMap.get(normalizeName(name));
        // Only the first value is returned and an empty list gives null; for example,
        // value("cseq") looks up "CSeq" and matches only a key stored under that exact spelling.
        return values.isEmpty() ? null : (String) values.get(0);
    }
}
