/*
 * Debounces items where each item chooses its own quiet period: the selector maps the item to a
 * source whose TimeoutObserver holds the item. index counts items, and debouncer holds the one
 * live TimeoutObserver, which onNext replaces, onComplete flushes and dispose tears down.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's debounce-with-selector main observer (kept private there): each item bumps the index
 * and subscribes a TimeoutObserver to the item's debounce source; completion emits the pending item.
 */
public final class DebounceObserver implements Observer, Disposable {
    public final Observer downstream;
    final Function selector;
    final AtomicReference<Disposable> debouncer = new AtomicReference<>();
    Disposable upstream;
    public volatile long index;
    boolean done;

    public DebounceObserver(Observer downstream, Function selector) {
        this.downstream = downstream;
        this.selector = selector;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // validate rejects a second subscription, so upstream is set only once, and downstream
        // receives this observer as its disposable.
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object t) {
        if (done) {
            return;
        }
        // The new index is published before the old timer is disposed; with items A then B, A's
        // TimeoutObserver carries index 1 and B's carries 2.
        long idx = index + 1;
        index = idx;
        // Disposing the previous TimeoutObserver drops its pending item, and that is what makes
        // each new item restart the quiet period.
        Disposable d = debouncer.get();
        if (d != null) {
            d.dispose();
        }
        ObservableSource p;
        try {
            p = (ObservableSource) ObjectHelper.requireNonNull(selector.apply(t), "The ObservableSource supplied is null");
        } catch (Throwable e) {
            // A fatal error is rethrown; any other error disposes the upstream and the timer, then
            // goes downstream and ends the sequence.
            Exceptions.throwIfFatal(e);
            dispose();
            downstream.onError(e);
            return;
        }
        TimeoutObserver inner = new TimeoutObserver(this, idx, t);
        // The swap succeeds only while debouncer still holds d; if it changed after it was read,
        // for example because dispose ran on another thread, the new source is never subscribed.
        if (debouncer.compareAndSet(d, inner)) {
            p.subscribe(inner);
        }
    }

    @Override
    public void onError(Throwable t) {
        // On error, any pending item is discarded rather than emitted.
        DisposableHelper.dispose(debouncer);
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        // done blocks later onNext calls and any second completion.
        done = true;
        Disposable d = debouncer.get();
        // If the observer was already disposed, completion stays silent; otherwise the waiting
        // item, if there is one, is emitted before onComplete so the last value is not lost.
        if (d != DisposableHelper.DISPOSED) {
            if (d != null) {
                ((TimeoutObserver) d).emit();
            }
            DisposableHelper.dispose(debouncer);
            downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        // Stops the upstream and cancels the current timer, leaving DISPOSED in debouncer.
        upstream.dispose();
        DisposableHelper.dispose(debouncer);
    }

    @Override
    public boolean isDisposed() {
        // Reports only the upstream's state; the timer slot is not checked.
        return upstream.isDisposed();
    }
}
