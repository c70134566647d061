package unnamed;

public final class SerializerHolder {

  /**
   * Always returns the same shared ProcessDataSerializer instance.
   */
  public final Serializer serializer() {
    return ProcessDataSerializer.INSTANCE;
  }
}
