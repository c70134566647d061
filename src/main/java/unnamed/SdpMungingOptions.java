/*
 * A plain mutable settings bag: both munging switches start off and the codec map starts empty.
 */
package unnamed;

import java.util.HashMap;

/** How SdpBuilder reshapes a description: munging switches and codec name → media kind to put first. */
public class SdpMungingOptions {
    public boolean audioMunging;
    public boolean videoMunging;
    public HashMap<String, String> preferredCodecs = new HashMap<>();
}
