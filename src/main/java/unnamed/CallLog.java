package unnamed;

/** The SDK log facade (Logger) under the name its callers use. */
public final class CallLog extends Logger {
}
