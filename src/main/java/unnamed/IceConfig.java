/*
 * byName is an untyped, mutable map, and defaultServers stays null until it is set.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** ICE servers by user name, and the default list. */
public class IceConfig {
    public final Map byName = new HashMap();
    public List defaultServers;
}
