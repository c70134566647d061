/*
 * Holds a process id and session uuid, built by the serializer with a bitmask of the fields it
 * saw.
 */
package unnamed;

import kotlinx.serialization.internal.PluginExceptionsKt;

/** A process's id and the uuid of its session. */
public final class ProcessData {
    public final int pid;
    public final String uuid;

    /** Deserialization constructor: seen has bit 1 for pid and bit 2 for uuid; both are required. */
    public ProcessData(int seen, String uuid, int pid) {
        // E.g. seen 1, with only pid present, gives 1 & 3 = 1, so the missing-field exception
        // reports uuid against the required mask 3.
        if ((seen & 3) != 3) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, ProcessDataSerializer.INSTANCE.getDescriptor());
        }
        this.pid = pid;
        this.uuid = uuid;
    }
}
