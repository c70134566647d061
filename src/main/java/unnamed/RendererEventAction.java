/*
 * Adds nothing to VideoEventAction; kind goes straight to its constructor.
 */
package unnamed;

/** An analytics call about a renderer. */
public final class RendererEventAction extends VideoEventAction {
    public RendererEventAction(int kind) {
        super(kind);
    }
}
