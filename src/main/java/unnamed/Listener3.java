package unnamed;

/** Told that a call operation was refused. */
public interface Listener3 {
    void b(CallError error);
}
