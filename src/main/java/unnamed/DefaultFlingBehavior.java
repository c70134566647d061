/*
 * Keeps the exponential decay spec that fling animations read from flingDecay.
 */
package unnamed;

/** Fling behavior: flingDecay is its decay. */
public final class DefaultFlingBehavior {
    public final ExponentialDecaySpec flingDecay;

    public DefaultFlingBehavior(ExponentialDecaySpec decay) {
        this.flingDecay = decay;
    }
}
