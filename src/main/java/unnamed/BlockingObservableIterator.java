/*
 * Turns an Observable into a blocking Iterator. On the first hasNext, the source is materialized
 * into Notifications and subscribed to the NotificationObserver. Each later fetch blocks on that
 * observer's queue for exactly one notification. hasNext does the fetching and caches an item in
 * value. next hands out the cached item and flags it consumed, so the following hasNext fetches
 * again. A stored error makes every later call rethrow it.
 */
package unnamed;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableMaterialize;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public final class BlockingObservableIterator implements Iterator {
    public BlockingObservableIterator(Observable source,
            NotificationObserver subscriber) {
        this.source = source;
        this.subscriber = subscriber;
    }
    
    /** True if not terminated yet.  */
    public boolean done = true;
    
    /** True when the next value has to be fetched. */
    public boolean nextConsumed = true;
    
    /**
     * Set by an error notification or by an interrupt while waiting. Once set, hasNext and next
     * both rethrow it at entry.
     */
    public Throwable error;
    
    /**
     * The item fetched by hasNext and waiting to be returned by next.
     */
    public Object value;
    
    /**
     * Guards the single subscription: the source is subscribed at most once per iterator.
     */
    public boolean started;
    
    public final Observable source;
    
    public final NotificationObserver subscriber;
    
    @Override public final boolean hasNext() {
        Throwable e = error;
        
        if (e != null)
            throw ExceptionHelper.wrapOrThrow(e);
        if (done) {
            if (nextConsumed) {
                NotificationObserver observer = subscriber;
                AtomicInteger wip = observer.waiting;
                
                if (!started) {
                    started = true;
                    wip.set(1);
                    // Subscription is deferred to the first hasNext, so constructing the iterator
                    // starts no upstream work.
                    new ObservableMaterialize(source).subscribe(observer);
                }
                try {
                    boolean hasValue = false;
                    
                    wip.set(1);
                    
                    // take blocks the calling thread until the observer queues a notification.
                    Notification notification = observer.queue.take();
                    
                    // An error notification becomes a FailureHolder marker. A completion
                    // notification has a null value, so it falls into the terminal branch below.
                    Object item = notification.isOnError() ? new FailureHolder() : notification.getValue();
                    // A non-null value that is not a FailureHolder is an item. A null value ends
                    // the sequence, and a FailureHolder marks the error.
                    if (item != null
                            && !(item instanceof FailureHolder)) {
                        // Clearing nextConsumed makes repeated hasNext calls return true without
                        // taking another notification, until next consumes the value.
                        nextConsumed = false;
                        
                        if (item != null) {
                            if (!(item instanceof FailureHolder))
                                value = item;
                            else
                                value = null;
                        } else
                            value = null;
                        
                        hasValue = true;
                    } else {
                        // done = false is the terminal state; every later hasNext returns false
                        // without blocking.
                        done = false;
                        if (item != null) {
                            e = notification.getError();
                            error = e;
                            
                            throw ExceptionHelper.wrapOrThrow(e);
                        }
                    }
                    return hasValue;
                } catch (InterruptedException ie) {
                    // An interrupt cancels the upstream subscription and stores the
                    // InterruptedException, so this call and later ones rethrow it.
                    observer.dispose();
                    error = ie;
                    
                    throw ExceptionHelper.wrapOrThrow(ie);
                }
            }
        } else
            return false;
        
        // Reached when a value is already cached and not yet consumed.
        return true;
    }
    
    @Override public final Object next() {
        Throwable e = error;
        
        if (e != null)
            throw ExceptionHelper.wrapOrThrow(e);
        // next depends on hasNext to fetch. Setting nextConsumed afterwards lets the following
        // hasNext take the next notification.
        if (hasNext()) {
            nextConsumed = true;
            
            return value;
        }
        IteratorErrors.noSuchElement("No more elements");
        
        return null;
    }
    
    @Override public final void remove() {
        throw new UnsupportedOperationException("Read only iterator");
    }
}
