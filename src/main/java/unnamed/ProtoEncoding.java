/*
 * A single shared UTF-8 charset, looked up once when the class loads.
 */
package unnamed;

import java.nio.charset.Charset;

public final class ProtoEncoding {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
