/*
 * Callback contract for a stream consumer that receives its Subscription, each item as an Object,
 * and completion or error signals.
 */
package unnamed;

import org.reactivestreams.Subscription;

public interface StreamSubscriber {

    void onSubscribe(Subscription subscription);

    void onComplete();

    void onError(Throwable t);

    void onNext(Object item);

}
