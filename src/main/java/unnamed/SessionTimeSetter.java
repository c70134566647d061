/*
 * Deferred action that, when invoked, sets the stored millisecond time on the session of the
 * owner's current provider and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionTimeSetter extends Lambda implements Function0 {
    public final SessionOwner owner;
    public final long timeMillis;

    public SessionTimeSetter(SessionOwner owner, long timeMillis) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.owner = owner;
        this.timeMillis = timeMillis;
    }

    @Override
    public final Object invoke() {
        owner.provider.current().session().setTime(this.timeMillis);
        return Unit.INSTANCE;
    }
}
