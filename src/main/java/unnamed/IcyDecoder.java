/*
 * Decodes an ICY metadata block. The buffer's remaining bytes become UTF-8 text, and each
 * key='value'; field is matched in turn. The StreamTitle and StreamUrl keys, matched
 * case-insensitively with the last one winning, go into an IcyInfo together with the raw text and
 * the buffer's time.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Decodes ICY (SHOUTcast) metadata such as StreamTitle='...';StreamUrl='...'; */
public final class IcyDecoder implements MetadataDecoder {
    /**
     * Lazy groups end each value at its first quote-semicolon pair, and DOTALL lets a field span
     * lines.
     */
    private static final Pattern FIELD = Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);

    @Override
    public Metadata decode(MetadataInputBuffer buffer) {
        ByteBuffer data = buffer.data;
        String raw = new String(data.array(), data.arrayOffset() + data.position(), data.remaining(), StandardCharsets.UTF_8);
        String title = null;
        String url = null;
        Matcher matcher = FIELD.matcher(raw);
        while (matcher.find()) {
            if (matcher.group(1).equalsIgnoreCase("StreamTitle")) {
                title = matcher.group(2);
            } else if (matcher.group(1).equalsIgnoreCase("StreamUrl")) {
                url = matcher.group(2);
            }
        }
        return new Metadata(buffer.timeUs, new IcyInfo(raw, title, url));
    }
}
