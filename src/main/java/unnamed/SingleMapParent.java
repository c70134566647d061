/*
 * Maps each upstream item to a Single and emits only the success of the latest one. Items come in
 * through onNext, while drain() emits values and terminal events. onNext swaps the inner observer;
 * errors are gathered in errors; done marks that upstream has ended. The AtomicInteger value
 * counts pending drain requests, so only one thread emits at a time.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's switch-map-single main observer (kept private there): each item maps to a Single whose
 * InnerSingleObserver replaces the previous one; drain emits the current inner's value and ends
 * when the source is done and no inner is left.
 */
public final class SingleMapParent extends AtomicInteger implements Observer, Disposable {
    /**
     * Sentinel value of inner. Once inner holds it, onNext's install loop stops and disposeInner
     * skips disposing it again, so no new Single is subscribed after an error or dispose.
     */
    static final InnerSingleObserver INNER_DISPOSED = new InnerSingleObserver(null);

    final Observer downstream;
    final Function mapper;
    public final boolean delayErrors;
    public final AtomicThrowable errors = new AtomicThrowable();
    /**
     * null means that no inner is active, or that its value has already been emitted; drain relies
     * on this to decide completion.
     */
    public final AtomicReference<InnerSingleObserver> inner = new AtomicReference<>();
    public Disposable upstream;
    volatile boolean done;
    volatile boolean cancelled;

    public SingleMapParent(Observer downstream, Function mapper, boolean delayErrors) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object t) {
        InnerSingleObserver current = inner.get();
        // Disposing the previous inner cancels its Single. Example: with A still pending, B
        // arrives, A's subscription is cancelled and B's observer takes its place.
        if (current != null) {
            DisposableHelper.dispose(current);
        }
        SingleSource ss;
        try {
            ss = (SingleSource) ObjectHelper.requireNonNull(mapper.apply(t), "The mapper returned a null SingleSource");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            upstream.dispose();
            inner.getAndSet(INNER_DISPOSED);
            onError(ex);
            return;
        }
        InnerSingleObserver observer = new InnerSingleObserver(this);
        // The compare-and-set loop retries if inner changed since it was read, for example when
        // drain cleared it. If the sentinel is found, the new Single is never subscribed.
        for (;;) {
            current = inner.get();
            if (current == INNER_DISPOSED) {
                break;
            }
            if (inner.compareAndSet(current, observer)) {
                ss.subscribe(observer);
                break;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // addThrowable fails once errors has been terminated; a late error then goes to
        // RxJavaPlugins instead of being lost.
        if (errors.addThrowable(t)) {
            // Without delayErrors the inner is cancelled at once, and drain reports the error
            // ahead of any pending value.
            if (!delayErrors) {
                disposeInner();
            }
            done = true;
            drain();
        } else {
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        done = true;
        drain();
    }

    public void disposeInner() {
        InnerSingleObserver current = inner.getAndSet(INNER_DISPOSED);
        if (current != null && current != INNER_DISPOSED) {
            DisposableHelper.dispose(current);
        }
    }

    @Override
    public void dispose() {
        cancelled = true;
        upstream.dispose();
        disposeInner();
    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }

    public void drain() {
        // Only the call that moves the counter from 0 runs the loop. Other calls just increment
        // the counter, which makes the running loop go round again via missed.
        if (getAndIncrement() != 0) {
            return;
        }
        int missed = 1;
        for (;;) {
            for (;;) {
                if (cancelled) {
                    return;
                }
                if (errors.get() != null && !delayErrors) {
                    downstream.onError(errors.terminate());
                    return;
                }
                // done is read before inner. If done is already true and inner is empty, no newer
                // inner can still be on its way, so completing is correct.
                boolean d = done;
                InnerSingleObserver current = inner.get();
                boolean empty = current == null;
                if (d && empty) {
                    Throwable ex = errors.terminate();
                    if (ex != null) {
                        downstream.onError(ex);
                    } else {
                        downstream.onComplete();
                    }
                    return;
                }
                // An inner whose Single has not succeeded yet leaves nothing to emit, so the pass
                // ends here.
                if (empty || current.value == null) {
                    break;
                }
                // inner is cleared before emitting so the same value is not sent twice. The
                // compare-and-set leaves a newer inner installed meanwhile in place.
                inner.compareAndSet(current, null);
                downstream.onNext(current.value);
            }
            // missed counts the requests that arrived during the pass; the loop exits only once it
            // falls to 0.
            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }
}
