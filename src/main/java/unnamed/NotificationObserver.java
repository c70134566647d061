/*
 * Feeds a one-slot queue that a blocking reader takes notifications from. Values are handed over
 * only when a reader has signalled that it is waiting; terminal notifications always get through.
 * Errors from the materialized source arrive as notifications, so onComplete has nothing to do.
 */
package unnamed;

import io.reactivex.Notification;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * RxJava's blocking-next observer of a materialized source (kept private there): an item is
 * queued only while a reader waits (waiting is 1); a terminal notification is always queued,
 * replacing an item not yet taken.
 */
public final class NotificationObserver extends DisposableObserver<Notification> {
    public final BlockingQueue<Notification> queue = new ArrayBlockingQueue<>(1);
    public final AtomicInteger waiting = new AtomicInteger();

    @Override
    public void onNext(Notification n) {
        // getAndSet(0) uses up the reader's signal, so each wait receives at most one value;
        // values arriving with no reader waiting are dropped.
        if (waiting.getAndSet(0) == 1 || !n.isOnNext()) {
            Notification toOffer = n;
            // When the slot is full, the queued entry is removed; if it was terminal, it is
            // offered again in place of the new one. For example, a queued onNext(x) followed by
            // onComplete leaves onComplete, while a queued onError followed by onNext keeps
            // onError.
            while (!queue.offer(toOffer)) {
                Notification queued = queue.poll();
                if (queued != null && !queued.isOnNext()) {
                    toOffer = queued;
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // A materialized source reports errors as notifications, so an error reaching this method
        // has no reader and goes to the global RxJava handler.
        RxJavaPlugins.onError(e);
    }

    @Override
    public void onComplete() {
    }
}
