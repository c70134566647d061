package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {

  /**
   * Always returns the same shared ProcessDataSerializer instance.
   */
  public final KSerializer serializer() {
    return ProcessDataSerializer.INSTANCE;
  }
}
