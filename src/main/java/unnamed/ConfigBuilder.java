/*
 * Holds one untyped factory reference, which readers must cast.
 */
package unnamed;

/** A configuration builder; `factory` is set by its user. */
public final class ConfigBuilder {
    public Object factory;
}
