/*
 * Abstract base that is at once an RxJava Observable and an Observer.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class AbstractObservableObserver extends Observable implements Observer {
}
