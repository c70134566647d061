/*
 * Single that subscribes a ReduceObserver to source. In mode 0 it starts from seed itself; in
 * other modes it starts from the value a Callable seed returns at each subscription.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

public final class ScanSeedSingle extends Single {
    public final int mode;
    public final Observable source;
    public final Object seed;
    public final BiFunction reducer;

    public ScanSeedSingle(Observable source, Object seed, BiFunction reducer, int mode) {
        this.mode = mode;
        this.source = source;
        this.seed = seed;
        this.reducer = reducer;
    }

    @Override // io.reactivex.Single
    public final void subscribeActual(SingleObserver observer) {
        Object initial;
        switch (this.mode) {
            case 0:
                source.subscribe(new ReduceObserver(observer, reducer, seed, 2));
                return;
            default:
                // mode 1: the seed is a Callable producing the initial value
                try {
                    // The supplier runs once per subscriber, so each subscription gets its own
                    // initial value, and requireNonNull turns a null result into an error.
                    initial = ((Callable) seed).call();
                    ObjectHelper.requireNonNull(initial, "The seedSupplier returned a null value");
                } catch (Throwable error) {
                    // Fatal errors are rethrown. Others go to the observer, which must receive
                    // onSubscribe before onError, and source is never subscribed.
                    Exceptions.throwIfFatal(error);
                    observer.onSubscribe(EmptyDisposable.INSTANCE);
                    observer.onError(error);
                    return;
                }
                break;
        }
        source.subscribe(new ReduceObserver(observer, reducer, initial, 2));
    }
}
