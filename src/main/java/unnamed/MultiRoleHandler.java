/*
 * Wraps a Kotlin function; handleCorruption passes the corruption exception to it and returns the
 * function's value as the replacement. kind is stored but not consulted here.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** A handler by kind; kind 15 replaces a corrupt store's value with what its producer gives. */
public final class MultiRoleHandler {
    public final int kind;
    public final Function1<Object, Object> producer;

    public MultiRoleHandler(int kind, Function1<Object, Object> producer) {
        this.kind = kind;
        this.producer = producer;
    }

    public Object handleCorruption(DataCorruptionException e) {
        return producer.invoke(e);
    }
}
