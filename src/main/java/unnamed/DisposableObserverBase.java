package unnamed;

import io.reactivex.observers.DisposableObserver;

/** The code's name for RxJava's DisposableObserver. */
public abstract class DisposableObserverBase extends DisposableObserver {
}
