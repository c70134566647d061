package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;

/** The project's name for kotlinx-serialization's GeneratedSerializer (a class serializer with child serializers). */
public interface StructSerializer extends GeneratedSerializer, Serializer {
}
