package unnamed;

/** Told about data transfers (for bandwidth estimates). */
public interface TransferObserver {
}
