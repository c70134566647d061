/*
 * An immutable channel event that carries the degradation level and the name of the codec being
 * sent.
 */
package unnamed;

/** The sent codec is not the preferred one. */
public class CodecMismatchEvent extends ChannelEvent {
    public final DegradationLevel level;
    public final String codec;

    public CodecMismatchEvent(DegradationLevel level, String codec) {
        this.level = level;
        this.codec = codec;
    }
}
