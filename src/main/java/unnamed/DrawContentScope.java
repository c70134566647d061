/*
 * Gives a draw effect its scope plus a callback for the node's content; calling drawContent before
 * or after the effect's own drawing decides which ends up on top.
 */
package unnamed;

/** A draw scope that can draw the node's own content, so effects go below or above it. */
public final class DrawContentScope {
    public final DrawScopeImpl canvasScope;
    public final Runnable content;

    public DrawContentScope(DrawScopeImpl canvasScope, Runnable content) {
        this.canvasScope = canvasScope;
        this.content = content;
    }

    public void drawContent() {
        content.run();
    }
}
