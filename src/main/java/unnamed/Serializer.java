package unnamed;

import kotlinx.serialization.KSerializer;

/** The project's name for kotlinx-serialization's KSerializer. */
public interface Serializer extends KSerializer {
}
