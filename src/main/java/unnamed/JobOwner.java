/*
 * Bundles two suspending tasks in a hub for a caller that picks one. Each takes a Continuation and
 * returns an Object, which is the JVM form of a Kotlin suspend function: either the result or the
 * suspension marker.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Holds the hub with the two suspending tasks SuspendJob chooses between. */
public final class JobOwner {
    public final Hub hub;

    public JobOwner(Hub hub) {
        this.hub = hub;
    }

    public static final class Hub {
        public final PrimaryTask primary;
        public final SecondaryTask secondary;

        public Hub(PrimaryTask primary, SecondaryTask secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }
    }

    /** A suspend task: suspendCall() in Kotlin. */
    public interface PrimaryTask {
        Object suspendCall(Continuation<? super Unit> continuation);
    }

    /** A suspend task: variantSuspend() in Kotlin. */
    public interface SecondaryTask {
        Object variantSuspend(Continuation<? super Unit> continuation);
    }
}
