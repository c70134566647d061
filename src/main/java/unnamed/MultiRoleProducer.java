/*
 * Supplies the fallback used when the session settings store reports corruption: it logs the error
 * as a warning and returns the serializer's default settings as the replacement value.
 */
package unnamed;

import android.util.Log;

import kotlin.jvm.functions.Function1;

/** Produces a replacement value; kind 5: the default session settings for a corrupt settings store. */
public final class MultiRoleProducer implements Function1<Object, Object> {
    public final int kind;

    public MultiRoleProducer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object error) {
        // error is cast to Throwable, so a non-Throwable argument throws ClassCastException.
        Log.w("SessionConfigsDataStore", "CorruptionException in session configs DataStore", (Throwable) error);
        return StoreSerializer.INSTANCE.defaultValue();
    }
}
