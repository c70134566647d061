package unnamed;

import kotlinx.serialization.KSerializer;

/** The project's name for kotlinx-serialization's KSerializer of a primitive value. */
public interface ValueSerializer extends KSerializer {
}
