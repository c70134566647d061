package unnamed;

/**
 * One class for several roles, like the code's other merged classes; each role reads its own
 * fields. Loader role (ChunkSampleStreamHost.loader): error is the fatal load error, current the
 * running load (a ChunkState). Backend-context role (TransportBackendRegistry, built by
 * CallbackHolder kind 14): third the context, first and second the wall and monotonic clocks.
 */
public class ComposeRequest {
    public Object error;
    public Object current;

    public Object first;
    public Object second;
    public Object third;

    public ComposeRequest() {
    }

    public ComposeRequest(android.content.Context context, Object first, Object second) {
        this.third = context;
        this.first = first;
        this.second = second;
    }
}
