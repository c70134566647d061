package unnamed;

/** The SDK log facade (Logger2) under the name its callers use. */
public final class CallLog extends Logger2 {
}
