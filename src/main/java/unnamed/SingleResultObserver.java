package unnamed;

import io.reactivex.SingleObserver;

/** The code's name for RxJava's SingleObserver. */
public interface SingleResultObserver extends SingleObserver {
}
