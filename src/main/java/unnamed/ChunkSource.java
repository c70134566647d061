package unnamed;

/** Load error policy: failures allowed before a load error surfaces. */
public class ChunkSource {
    /** Integer.MIN_VALUE means the load's own default. */
    public int minRetryCount = Integer.MIN_VALUE;

    /** Live progressive media (data type 7) allows 6 failures. */
    public int getPreferredQueueSize(int dataType) {
        return dataType == 7 ? 6 : minRetryCount;
    }
}
