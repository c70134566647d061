package unnamed;

/** Platform-plugin role: the owner of the "flutter/platform" channel that system UI changes are told on. */
public class PromptInfo {
    public ChannelClient platformChannel;
}
