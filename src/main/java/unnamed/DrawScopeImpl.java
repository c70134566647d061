/*
 * Gives drawing code the context's current size; it reads drawContext.size on every call, so it
 * follows restores.
 */
package unnamed;

public final class DrawScopeImpl {
    public final DrawContext drawContext;

    public DrawScopeImpl(DrawContext drawContext) {
        this.drawContext = drawContext;
    }

    public long getSize() {
        return drawContext.size;
    }
}
