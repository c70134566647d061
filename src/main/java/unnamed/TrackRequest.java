package unnamed;

/**
 * Multi-role, as its callers use it: for AppSetClient the settings a Play-services client is
 * built with (no members read there).
 */
public class TrackRequest {
}
