/*
 * Adapts the locale consumer callback to a method-channel result: accept passes the list unchanged
 * to result.success.
 */
package unnamed;

import java.util.List;

/** Answers getLanguages with the recognizer's language tags. */
public final class LanguagesCallback implements LocaleConsumer {
    public final MethodResult result;

    public LanguagesCallback(MethodResult result) {
        this.result = result;
    }

    @Override
    public void accept(List list) {
        deliver(list);
    }

    public void deliver(List list) {
        result.success(list);
    }
}
