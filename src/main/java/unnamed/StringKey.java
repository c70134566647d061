package unnamed;

public final class StringKey {

  public static final String base36Zero;

  public final String value;

  public StringKey(String value) {
    this.value = value;
  }

  static {
    // Touches TrackNames so that it is initialized first
    String defaultName = TrackNames.DEFAULT_NAME;
    // Integer.toString(0, 36) yields "0".
    base36Zero = Integer.toString(0, 36);
  }
}
