package unnamed;

import io.reactivex.Observer;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's sample-with-observable main observer (kept private there): keeps the latest item,
 * subscribes the sampler after the source, and on each sampler signal drains the latest item.
 */
public abstract class SamplingObserver extends AtomicReference implements Observer, Disposable {
    public final Observer downstream;
    final ObservableSource sampler;
    final AtomicReference<Disposable> other = new AtomicReference<>();
    Disposable upstream;

    public SamplingObserver(Observer downstream, ObservableSource sampler) {
        this.downstream = downstream;
        this.sampler = sampler;
    }

    /** Emits the latest item, if any. */
    public abstract void drain();

    /** Emits the latest item, if any, then completes. */
    public abstract void complete();

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
            if (other.get() == null) {
                sampler.subscribe(new Sampler(this));
            }
        }
    }

    @Override
    public void onNext(Object t) {
        lazySet(t);
    }

    @Override
    public void onError(Throwable t) {
        DisposableHelper.dispose(other);
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        DisposableHelper.dispose(other);
        complete();
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(other);
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return other.get() == DisposableHelper.DISPOSED;
    }

    static final class Sampler implements Observer {
        final SamplingObserver parent;

        Sampler(SamplingObserver parent) {
            this.parent = parent;
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(parent.other, d);
        }

        @Override
        public void onNext(Object t) {
            parent.drain();
        }

        @Override
        public void onError(Throwable e) {
            parent.upstream.dispose();
            parent.downstream.onError(e);
        }

        @Override
        public void onComplete() {
            parent.upstream.dispose();
            parent.complete();
        }
    }
}
