/*
 * Pairs an endpoint with an API key for the "cct" backend, and keeps one shared static set of the
 * two payload encodings it supports, proto and json.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The "cct" backend destination: endpoint and API key, either may be null. */
public class EncodedDestination {
    public static final Set<PayloadEncoding> SUPPORTED_ENCODINGS = new HashSet<>(Arrays.asList(new PayloadEncoding("proto"), new PayloadEncoding("json")));
    public final String endpoint;
    public final String apiKey;

    public EncodedDestination(String endpoint, String apiKey) {
        this.endpoint = endpoint;
        this.apiKey = apiKey;
    }
}
