package unnamed;

/** Settings for the session-event encoder; TaskDispatcher(EncoderConfig) does not read them. */
public class EncoderConfig {
}
