package unnamed;

import okio.ForwardingSource;
import okio.Source;

/** The project's name for okio's ForwardingSource. */
public abstract class DelegatingSource extends ForwardingSource {
    public DelegatingSource(Source delegate) {
        super(delegate);
    }
}
