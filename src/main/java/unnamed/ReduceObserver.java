/*
 * Folds a stream into one value: onNext replaces value with reducer(value, item), onComplete hands
 * the final value to the single observer, and onError forwards the error. A null value marks the
 * end, so after completion, an error or a reducer failure, later items are dropped and later
 * errors go to RxJava's global hook.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * RxJava's reduce-with-seed observer (kept private there): folds each item into the value and
 * gives it to the SingleObserver on completion. The kind is the callers' role tag (2: reduce).
 */
public final class ReduceObserver implements Observer, Disposable {
    final SingleObserver downstream;
    final BiFunction reducer;
    Object value;
    Disposable upstream;

    public ReduceObserver(SingleObserver downstream, BiFunction reducer, Object value, int kind) {
        this.downstream = downstream;
        this.reducer = reducer;
        this.value = value;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // validate rejects a second subscription by disposing the new one and reporting it, so
        // upstream is set only once.
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object t) {
        Object v = value;
        // A null value means the fold has already ended, so late items are ignored.
        if (v != null) {
            try {
                // A null from the reducer throws here and is reported as an error through the
                // catch, which keeps null free to mark the end.
                value = ObjectHelper.requireNonNull(reducer.apply(v, t), "The reducer returned a null value");
            } catch (Throwable ex) {
                // Fatal errors such as VirtualMachineError are rethrown; any other error cancels
                // upstream and goes through onError while value is still set, so the downstream
                // receives it.
                Exceptions.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (value != null) {
            value = null;
            downstream.onError(e);
        } else {
            // An error after the end has no downstream left to receive it, so it goes to the
            // global handler instead of being lost.
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        Object v = value;
        // For example, seed 0 and items 1, 2, 3 folded by addition give 6 at completion.
        if (v != null) {
            value = null;
            downstream.onSuccess(v);
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
