/*
 * Keeps a final reference to a header map; CallMethods builds it empty or with one custom-data
 * entry.
 */
package unnamed;

import java.util.Map;

/** The custom data of a call; `headerValues` goes to the server with the call. */
public final class CallCustomData {
    public final Map<?, ?> headerValues;

    public CallCustomData(Map<?, ?> headerValues) {
        this.headerValues = headerValues;
    }
}
