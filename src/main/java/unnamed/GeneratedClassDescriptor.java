/*
 * Subclasses kotlinx-serialization's plugin descriptor, passing the serial name, serializer and
 * element count straight to its constructor.
 */
package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/** The project's name for kotlinx-serialization's PluginGeneratedSerialDescriptor. */
public class GeneratedClassDescriptor extends PluginGeneratedSerialDescriptor {
    public GeneratedClassDescriptor(String serialName, GeneratedSerializer serializer, int elementsCount) {
        super(serialName, serializer, elementsCount);
    }
}
