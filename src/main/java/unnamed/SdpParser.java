/*
 * Parses session description text into insertion-ordered maps. Attributes before the first media
 * line go to the session map, and each "m=" line opens a new map kept at the same index as its
 * media line.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** A session description: session attributes and one attribute map per "m=" media line. */
public final class SdpParser {
    public final LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
    public final ArrayList<String> mediaLines = new ArrayList<>();
    public final ArrayList<LinkedHashMap<String, String>> mediaAttributes = new ArrayList<>();

    /** Every line must be "x=value"; "a=name:value" lines fill the current section's attributes. */
    public static SdpParser parse(String body) throws ParserFailure {
        SdpParser sdp = new SdpParser();
        LinkedHashMap<String, String> section = sdp.attributes;
        // Accepts both CRLF and bare LF line ends; empty lines, including a trailing one, are
        // skipped.
        for (String line : body.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            if (line.length() < 2 || line.charAt(1) != '=') {
                throw ParserFailure.malformed("Malformed SDP line: " + line, null);
            }
            String value = line.substring(2);
            // Other lines, such as "v=" or "c=", are checked only for shape and then dropped.
            if (line.charAt(0) == 'm') {
                sdp.mediaLines.add(value);
                section = new LinkedHashMap<>();
                sdp.mediaAttributes.add(section);
            } else if (line.charAt(0) == 'a') {
                int colon = value.indexOf(':');
                // A repeated name keeps only its last value, and a flag without a colon, such as
                // "a=sendrecv", is stored as "sendrecv" mapped to "".
                section.put(colon < 0 ? value : value.substring(0, colon), colon < 0 ? "" : value.substring(colon + 1));
            }
        }
        return sdp;
    }
}
