package unnamed;

public final class SerializerHolder {

  /**
   * Always returns the same shared TypeSerializer instance.
   */
  public final Serializer serializer() {
    return TypeSerializer.INSTANCE;
  }
}
