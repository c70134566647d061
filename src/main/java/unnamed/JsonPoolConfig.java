/*
 * Reads the JSON pool size once at class load from the kotlinx.serialization.json.pool.size system
 * property. It uses 2097152 when the property is missing, is not an integer, or reading it throws.
 */
package unnamed;

import kotlin.Result;
import kotlin.text.StringsKt;

public abstract class JsonPoolConfig {

  public static final int poolSize;

  static {
    Object fallback = null;
    Object result;
    try {
      String property = System.getProperty("kotlinx.serialization.json.pool.size");
      result = property != null ? StringsKt.toIntOrNull(property) : null;
    } catch (Throwable e) {
      result = new Result.Failure(e);
    }
    // A thrown exception becomes a Result.Failure, which selects the null fallback and so the
    // default size.
    Integer size = (Integer) (!(result instanceof Result.Failure) ? result : fallback);
    poolSize = size != null ? size.intValue() : 2097152;
  }
}
