package unnamed;

import org.reactivestreams.Subscription;

/** The code's name for the Reactive Streams Subscription. */
public interface StreamSubscription extends Subscription {
}
