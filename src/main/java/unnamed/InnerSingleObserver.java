/*
 * Waits for one inner result. Success stores the volatile value and asks the parent to drain,
 * while an error first detaches this observer from the parent's inner slot and then records the
 * error there.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class InnerSingleObserver extends AtomicReference implements SingleObserver {
    public volatile Object value;

    public final SingleMapParent parent;

    public InnerSingleObserver(SingleMapParent parent) {
        this.parent = parent;
    }

    @Override // io.reactivex.SingleObserver
    public final void onError(Throwable error) {
        SingleMapParent owner = this.parent;
        AtomicReference inner = owner.inner;
        // Retries only while this is still the current inner; if another observer holds the slot,
        // the error goes to RxJavaPlugins.
        while (!inner.compareAndSet(this, null)) {
            if (inner.get() != this) {
                RxJavaPlugins.onError(error);
                return;
            }
        }
        // Without delayErrors, upstream and inner are disposed before draining, and a terminated
        // error holder sends the error to RxJavaPlugins.
        if (ExceptionHelper.addThrowable(owner.errors, error)) {
            if (!owner.delayErrors) {
                owner.upstream.dispose();
                owner.disposeInner();
            }
            owner.drain();
            return;
        }
        RxJavaPlugins.onError(error);
    }

    @Override // io.reactivex.SingleObserver
    public final void onSubscribe(Disposable disposable) {
        DisposableHelper.setOnce(this, disposable);
    }

    @Override // io.reactivex.SingleObserver
    public final void onSuccess(Object value) {
        this.value = value;
        this.parent.drain();
    }
}
