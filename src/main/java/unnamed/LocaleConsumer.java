/*
 * A single-method callback, so a lambda can take the raw, untyped list.
 */
package unnamed;

import java.util.List;

/** Takes a list of language tags. */
public interface LocaleConsumer {
    void accept(List list);
}
