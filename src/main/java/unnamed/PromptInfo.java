/*
 * Plain public fields for several roles at once, with no methods; each role uses only its own
 * group of fields and nothing ties the groups together.
 */
package unnamed;

/** Platform-plugin role: the owner of the "flutter/platform" channel that system UI changes are told on. */
public class PromptInfo {
    /**
     * Null until assigned from outside, since this class never sets it.
     */
    public ChannelClient platformChannel;

    /** Biometric-prompt role: the allowed authenticator bits (0 means biometric weak or strong). */
    public int authenticators;
    /** The prompt's texts; the negative button (cancel) is only for prompts without the screen lock. */
    public CharSequence title;
    public CharSequence description;
    public CharSequence negativeButtonText;

    /** Locked-work role (TaggedRunnable 1): the session told first, then the lock holder. */
    public Object session;
    public Object lockHolder;
}
