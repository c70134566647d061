package unnamed;

/** A call message after which the manager in mode 2 tells its audio side (manager.audioHook.afterCallMessage()). */
public class AudioHookMessage extends CallScopedMessage {
}
