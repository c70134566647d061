package unnamed;

/** A call message after which the manager in mode 2 tells its audio side (manager.b.d()). */
public class AudioHookMessage extends CallScopedMessage {
}
