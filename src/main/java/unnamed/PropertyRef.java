/*
 * Immutable: both fields are final and set only by the constructor, so one instance can be shared
 * freely.
 */
package unnamed;

/** A semantics property with its default value. */
public final class PropertyRef {
    public final String key;
    public final Object defaultValue;

    public PropertyRef(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
