package unnamed;

/** What a FrameParser makes of one frame. */
public interface ParsedFrame {
}
