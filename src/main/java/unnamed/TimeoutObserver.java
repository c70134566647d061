/*
 * Handles the end of one debounce window. The first onNext or onComplete it receives emits the
 * stored payload downstream, but only while the parent's index still equals this observer's token,
 * so a newer item supersedes it. Completed drops any later signal, and an error after completion
 * goes to RxJavaPlugins.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TimeoutObserver extends DisposableObserver {
    public final DebounceObserver source;
    public final long token;
    public final Object payload;

    public boolean completed;
    public final AtomicBoolean emitted = new AtomicBoolean();


    public TimeoutObserver(DebounceObserver source, long token, Object payload) {
        this.source = source;
        this.token = token;
        this.payload = payload;
    }

    // emits the payload once, only if it is still the latest one
    public final void emit() {
        // compareAndSet lets only one caller pass, even under concurrent calls, so the payload is
        // emitted at most once.
        if (emitted.compareAndSet(false, true)) {
            DebounceObserver parent = source;
            if (token == parent.index) {
                parent.downstream.onNext(payload);
            }
        }
    }

    @Override
    public final void onNext(Object t) {
        if (completed) {
            return;
        }
        completed = true;
        // Disposing first stops further signals from reaching this observer before the payload is
        // emitted.
        dispose();
        emit();
    }

    @Override
    public final void onError(Throwable t) {
        if (completed) {
            RxJavaPlugins.onError(t);
            return;
        }
        completed = true;
        source.onError(t);
    }

    @Override
    public final void onComplete() {
        if (completed) {
            return;
        }
        completed = true;
        emit();
    }
}
