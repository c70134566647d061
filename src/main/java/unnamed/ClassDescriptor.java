package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

/** The project's name for kotlinx-serialization's SerialDescriptor of a class. */
public interface ClassDescriptor extends SerialDescriptor {
}
