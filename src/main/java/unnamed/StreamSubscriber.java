package unnamed;

/**
 * Receives a subscription first, then items through onNext, ending with onComplete or onError.
 */
public interface StreamSubscriber {

    void onSubscribe(StreamSubscription subscription);

    void onComplete();

    void onError(Throwable t);

    void onNext(Object object);

}
