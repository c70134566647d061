/*
 * Observer for Single, Completable and Maybe sources that lets a thread block until one terminal
 * signal arrives. Each of onSuccess, onError and onComplete stores its result and counts the latch
 * down. blockingGet waits on the latch, then rethrows the stored error or returns the stored
 * value.
 */
package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

public final class BlockingSingleObserver extends CountDownLatch implements SingleObserver, CompletableObserver, MaybeObserver {
    public Throwable error;
    public Disposable subscription;
    public Object value;
    public volatile boolean disposed;

    public final Object blockingGet() {
        if (this.getCount() != 0) {
            try {
                this.await();
            }
            catch (InterruptedException e) {
                // Interruption while waiting marks the observer disposed and disposes any
                // subscription it has. If onSubscribe runs later, the disposed flag makes it
                // dispose the new subscription at once.
                this.disposed = true;
                Disposable subscription = this.subscription;
                if (subscription != null) {
                    subscription.dispose();
                }
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        Throwable error = this.error;
        if (error != null) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
        // The value is null after onComplete, since only onSuccess sets it.
        return this.value;
    }

    @Override
    public final void onComplete() {
        this.countDown();
    }

    @Override
    public final void onError(Throwable throwable) {
        this.error = throwable;
        this.countDown();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.subscription = disposable;
        if(this.disposed) {
            disposable.dispose();
        }
    }

    @Override
    public final void onSuccess(Object object) {
        this.value = object;
        this.countDown();
    }

    public BlockingSingleObserver(int count) {
        super(count);
    }
}
