package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EffectDrawAction extends Lambda implements Function1 {
    public final boolean fillArea;
    public final ShapeBrush brush;
    public final long cornerRadius;
    public final float halfStroke;
    public final float strokeWidth;
    public final long topLeft;
    public final long borderSize;
    public final Stroke borderStroke;

    public EffectDrawAction(boolean fillArea, ShapeBrush brush, long cornerRadius, float halfStroke, float strokeWidth, long topLeft, long borderSize, Stroke borderStroke) {
        super(1);
        this.fillArea = fillArea;
        this.brush = brush;
        this.cornerRadius = cornerRadius;
        this.halfStroke = halfStroke;
        this.strokeWidth = strokeWidth;
        this.topLeft = topLeft;
        this.borderSize = borderSize;
        this.borderStroke = borderStroke;
    }

    @Override
    public final Object invoke(Object receiver) {
        DrawContentScope drawWithContent = (DrawContentScope) receiver;
        // Content is drawn first so the effect lands on top.
        drawWithContent.drawContent();
        DrawScopeImpl drawScope = drawWithContent.canvasScope;
        // With fillArea set, the brush fills the whole area with no stroke.
        if (this.fillArea) {
            DrawUtil.drawBrush(drawWithContent, this.brush, 0L, 0L, this.cornerRadius, null, 246);
        } else {
            // The upper 32 bits hold the radius's packed x component.
            float x = Float.intBitsToFloat((int) (this.cornerRadius >> 32));
            // With a corner radius below halfStroke, drawing is clipped to the bounds inset by
            // strokeWidth on every side. For example, a 100x50 size with inset 4 clips to
            // (4, 4, 96, 46).
            if (x < this.halfStroke) {
                float inset = this.strokeWidth;
                float right = SizeUtil.width(drawScope.getSize()) - inset;
                float bottom = SizeUtil.height(drawScope.getSize()) - inset;
                DrawContext drawContext = drawScope.drawContext;
                long state = drawContext.currentState();
                // Canvas and draw state are restored on both the normal and the throwing path.
                // This keeps later drawing unclipped.
                drawContext.getCanvas().save();
                try {
                    ((DrawContext) drawContext.transform.request).getCanvas().clipRect(inset, inset, right, bottom, 0);
                    DrawUtil.drawBrush(drawWithContent, this.brush, 0L, 0L, this.cornerRadius, null, 246);
                    drawContext.getCanvas().restore();
                    drawContext.restoreState(state);
                } catch (Throwable th) {
                    drawContext.getCanvas().restore();
                    drawContext.restoreState(state);
                    throw th;
                }
            } else {
                // Otherwise the brush strokes the border at topLeft and borderSize, with the corner
                // radius shrunk by halfStroke.
                DrawUtil.drawBrush(drawWithContent, this.brush, this.topLeft, this.borderSize, OffsetUtil.offsetBy(this.cornerRadius, this.halfStroke), this.borderStroke, 208);
            }
        }
        return Unit.INSTANCE;
    }
}
