package unnamed;

import io.reactivex.internal.observers.BasicIntQueueDisposable;

/** The code's name for RxJava's BasicIntQueueDisposable. */
public abstract class AtomicQueueDisposable extends BasicIntQueueDisposable {
}
