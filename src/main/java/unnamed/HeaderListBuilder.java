/*
 * Builds RTSP headers as a map from normalized name to a list of values. Names keep the order they
 * first appeared, and values keep the order they arrived. A reply starts with its standard
 * headers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Collects RTSP headers by normalized name, in arrival order. */
public final class HeaderListBuilder {
    public final LinkedHashMap<String, List<String>> values = new LinkedHashMap<>();

    public HeaderListBuilder() {
    }

    /** The common headers of a reply: CSeq, User-Agent and the Session when there is one. */
    public HeaderListBuilder(String sessionId, int cseq) {
        add("CSeq", String.valueOf(cseq));
        add("User-Agent", RtspConnection.USER_AGENT);
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public void add(String name, String value) {
        // Names are trimmed and then normalized, so spellings that normalize alike share one list;
        // values are trimmed too.
        values.computeIfAbsent(MessageHeaders.normalizeName(name.trim()), key -> new ArrayList<>()).add(value.trim());
    }

    /** Adds "Name: value" lines. */
    public void addLines(List lines) {
        for (Object line : lines) {
            String text = (String) line;
            int colon = text.indexOf(':');
            // Splits at the first colon, so "Transport: a:b" gives name Transport and value a:b.
            // Lines without a colon, or starting with one, are skipped.
            if (colon > 0) {
                add(text.substring(0, colon), text.substring(colon + 1));
            }
        }
    }
}
