package unnamed;

import com.voximplant.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Rebuilds a session description with each preferred codec's payload types first on its media lines. */
public class SdpBuilder {
    private static final Pattern RTPMAP = Pattern.compile("^a=rtpmap:(\\d+) ([^/]+)/");
    public SessionDescription description;
    public SdpMungingOptions options;

    public static SdpBuilder create() {
        return new SdpBuilder();
    }

    public SessionDescription build() {
        String[] lines = description.description.split("\r\n");
        for (Map.Entry<String, String> preferred : options.preferredCodecs.entrySet()) {
            List<String> types = new ArrayList<>();
            for (String line : lines) {
                Matcher m = RTPMAP.matcher(line);
                if (m.find() && m.group(2).equalsIgnoreCase(preferred.getKey())) {
                    types.add(m.group(1));
                }
            }
            for (int i = 0; i < lines.length; i++) {
                if (!lines[i].startsWith("m=" + preferred.getValue() + " ")) {
                    continue;
                }
                // m=<media> <port> <proto> <payload types...>
                List<String> parts = Arrays.asList(lines[i].split(" "));
                List<String> first = new ArrayList<>(parts.subList(0, 3));
                List<String> rest = new ArrayList<>();
                for (String type : parts.subList(3, parts.size())) {
                    (types.contains(type) ? first : rest).add(type);
                }
                first.addAll(rest);
                lines[i] = String.join(" ", first);
            }
        }
        return new SessionDescription(description.type, String.join("\r\n", lines) + "\r\n");
    }
}
