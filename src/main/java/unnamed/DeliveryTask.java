/*
 * Pairs a precomputed value with the callback it is meant for; buildResult hands the value back
 * unchanged and does no work of its own.
 */
package unnamed;

/** A value built for callback (a ResultCallback, or null when nobody waits). */
public class DeliveryTask {
    public final ResultCallback callback;
    public final Object value;

    public DeliveryTask(ResultCallback callback, Object value) {
        this.callback = callback;
        this.value = value;
    }

    public Object buildResult() {
        return value;
    }
}
