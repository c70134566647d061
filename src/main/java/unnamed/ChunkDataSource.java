/*
 * Keeps transfer observers in an ArrayList in the order they were added; adding one twice stores
 * it twice.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A source of chunk data; transfer observers hear about its loads. */
public class ChunkDataSource {
    public final List<TransferObserver> listeners = new ArrayList<>();

    public void addListener(TransferObserver listener) {
        listeners.add(listener);
    }
}
