/*
 * Keeps a Flutter channel's messenger, name and codec, and in its listener-holder role the pending
 * result objects. fail answers result and error answers reply, each with code "error", the
 * exception's message and no details. Each casts its own field to MethodResult, so that field must
 * be set before the call.
 */
package unnamed;

/** A Flutter basic message channel: messenger, name and message codec. */
public final class ChannelHolder {
    public final BinaryMessenger messenger;
    public final String name;
    public final Object codec;

    public ChannelHolder(BinaryMessenger messenger, String name, Object codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** As a task listener's holder: the channel call's result (`result` or `reply`, by plugin). */
    public Object result;
    public Object reply;

    public void fail(Exception exception) {
        ((MethodResult) result).error("error", exception.getMessage(), null);
    }

    public void error(Exception exception) {
        ((MethodResult) reply).error("error", exception.getMessage(), null);
    }

    /** As a task listener's holder: the main-thread result (a MainThreadResult) successes go to. */
    public Object sink;
}
