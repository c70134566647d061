/*
 * Copies fixed default properties, here Focusable set to true, into receivers that lack them.
 */
package unnamed;

public final class SemanticsDefaults {
    public static final PropertyRef[] PROPERTIES = {new PropertyRef("Focusable", Boolean.TRUE)};

    /** Sets every default property the receiver does not have yet. */
    public static void apply(SemanticsReceiver receiver) {
        for (PropertyRef property : PROPERTIES) {
            // putIfAbsent lets an explicit value win whether it was set before or after apply.
            receiver.properties.putIfAbsent(property.key, property.defaultValue);
        }
    }
}
