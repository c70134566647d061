/*
 * Emits the latest sampled value and then completes. Only the thread that raises wip from zero
 * emits; other threads just bump wip so the running loop goes round again.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.observers.SerializedObserver;

import java.util.concurrent.atomic.AtomicInteger;

public final class SampleMainLast extends SamplingObserver {
    public volatile boolean done;
    public final AtomicInteger wip = new AtomicInteger();

    public SampleMainLast(SerializedObserver downstream, ObservableSource observableSource) {
        super(downstream, observableSource);
    }

    @Override // unnamed.SamplingObserver
    public final void drain() {
        if (this.wip.getAndIncrement() == 0) {
            do {
                // done is read before the value is taken, so a value stored before completion goes
                // out ahead of onComplete.
                boolean finished = this.done;
                Object value = getAndSet(null);
                if (value != null) {
                    this.downstream.onNext(value);
                }
                if (finished) {
                    this.downstream.onComplete();
                    return;
                }
            } while (this.wip.decrementAndGet() != 0);
        }
    }

    @Override // unnamed.SamplingObserver
    public final void complete() {
        this.done = true;
        // If a drain is running, wip goes from 1 to 2 here, so its loop runs again and finishes.
        if (this.wip.getAndIncrement() == 0) {
            Object value = getAndSet(null);
            if (value != null) {
                this.downstream.onNext(value);
            }
            this.downstream.onComplete();
        }
    }
}
