/*
 * Groups one endpoint's remote stream ids with its type; the LinkedHashSet keeps the ids unique
 * and in the order they were added.
 */
package unnamed;

import java.util.LinkedHashSet;

/** The remote stream ids of one endpoint, with the endpoint's type. */
public class EndpointStreams {
    public final int type;
    public final LinkedHashSet<String> streamIds = new LinkedHashSet<>();

    public EndpointStreams(int type) {
        this.type = type;
    }
}
