/*
 * Builds three shared singletons once at class load: a TaggedFactory and a TaggedHandler, each
 * constructed with 21, plus a DefaultConfig.
 */
package unnamed;

public final class SerialConstants {


  public static final TaggedFactory factory;
  public static final TaggedHandler handler;
  public static final DefaultConfig config;




  static {
    factory = new TaggedFactory(21);
    handler = new TaggedHandler(21);
    config = new DefaultConfig();
  }
}
