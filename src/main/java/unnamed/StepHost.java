/*
 * Base for the object a coroutine step drives. Subclasses supply start, state, prepare, complete
 * and onUpdate. The step reads the shared holder and status fields. Both fields are volatile, so a
 * value written on one thread is seen by readers on another without locking.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;

/**
 * What a CoroutineStep works for: start() begins the work, holder.content is the gate opened once
 * it is initialised, state().updates() are fed to onUpdate, and status ends in a TerminalState.
 */
public abstract class StepHost {
    public final Holder holder = new Holder();
    public final Status status = new Status();

    public abstract void start();

    public abstract State state();

    /** Readies the final step; may throw. */
    public abstract void prepare();

    public abstract Object complete(boolean force);

    public abstract void onUpdate(Object value);

    public static final class Holder {
        public volatile Object content;
    }

    public static final class Status {
        public volatile Object value;

        /**
         * Returns whatever was last written to value, which is null until a subclass sets it.
         */
        public Object current() {
            return value;
        }
    }

    public interface State {
        Flow updates();
    }
}
