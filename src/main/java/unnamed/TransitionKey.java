/*
 * Immutable key made of four float bounds, a ShapeSpec, a duration, a repeat count and a reverse
 * flag. Each instance also takes a serial from a static counter. equals and hashCode ignore the
 * serial, so keys built from the same values are equal and hash alike while keeping distinct
 * serials.
 */
package unnamed;

public final class TransitionKey {
    /**
     * Counts constructed instances, and is read and incremented only while holding countLock. Two
     * concurrent constructors therefore cannot take the same value before the counter wraps.
     */
    public static int instanceCount;
    public static final AdapterFactory countLock = new AdapterFactory(3);
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final ShapeSpec shape;
    public final long duration;
    public final int repeatCount;
    public final boolean reverse;
    public final int serial;

    public TransitionKey(float left, float top, float right, float bottom, ShapeSpec shape, long duration, int repeatCount, boolean reverse) {
        int serial;
        synchronized (countLock) {
            serial = instanceCount;
            instanceCount = serial + 1;
        }
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.shape = shape;
        this.duration = duration;
        this.repeatCount = repeatCount;
        this.reverse = reverse;
        this.serial = serial;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity gives true at once. Otherwise every field except serial must match, with the
        // floats compared through FloatValues.equal and the duration through PackedLong.equal.
        if (this != obj) {
            if (!(obj instanceof TransitionKey)) {
                return false;
            }
            TransitionKey transitionKey = (TransitionKey) obj;
            if (!FloatValues.equal(this.left, transitionKey.left) || !FloatValues.equal(this.top, transitionKey.top) || !FloatValues.equal(this.right, transitionKey.right) || !FloatValues.equal(this.bottom, transitionKey.bottom) || !this.shape.equals(transitionKey.shape)) {
                return false;
            }
            if (PackedLong.equal(this.duration, transitionKey.duration) && this.repeatCount == transitionKey.repeatCount && this.reverse == transitionKey.reverse) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds left, top, right, bottom, shape, duration and repeatCount with multiplier 31, then
        // adds the hash of reverse; serial is left out to stay consistent with equals.
        int partial = (HashSupport.mixFloat(this.bottom, HashSupport.mixFloat(this.right, HashSupport.mixFloat(this.top, Float.hashCode(this.left) * 31, 31), 31), 31) + this.shape.hashCode()) * 31;
        return Boolean.hashCode(this.reverse) + HashSupport.mixInt(this.repeatCount, HashSupport.mixLong(this.duration, partial, 31), 31);
    }
}
