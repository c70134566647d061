package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/** Base of multimaps: key set and value search through the map of value collections a(). */
public abstract class MultimapBase {
    public Map asMap;
    public Set keySet;

    public MultimapBase(int unused) {
    }

    public Map a() {
        if (asMap == null) {
            asMap = c();
        }
        return asMap;
    }

    /** Whether any key maps to the value. */
    public boolean b(Object value) {
        for (Object values : a().values()) {
            if (((Collection) values).contains(value)) {
                return true;
            }
        }
        return false;
    }

    public abstract Map c();

    public abstract Set e();

    /** The key set, made once by e(). */
    public Set f() {
        if (keySet == null) {
            keySet = e();
        }
        return keySet;
    }
}
