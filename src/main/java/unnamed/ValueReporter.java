/*
 * Session-keyed writes: reportValue stores one string, and reportMap stores a whole map flagged as
 * internal or not.
 */
package unnamed;

import java.util.Map;

/** Writes the crash reporter's user metadata of a session. */
public interface ValueReporter {
    void reportValue(String session, String value);

    void reportMap(String session, Map<?, ?> keys, boolean internal);
}
