package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EffectDrawAction extends Lambda implements Function1 {
    public final boolean clip;
    public final ShapeBrush brush;
    public final long startOffset;
    public final float startScale;
    public final float endScale;
    public final long endOffset;
    public final long endSize;
    public final FilterSpec colorFilter;

    public EffectDrawAction(boolean clip, ShapeBrush brush, long startOffset, float startScale, float endScale, long endOffset, long endSize, FilterSpec colorFilter) {
        super(1);
        this.clip = clip;
        this.brush = brush;
        this.startOffset = startOffset;
        this.startScale = startScale;
        this.endScale = endScale;
        this.endOffset = endOffset;
        this.endSize = endSize;
        this.colorFilter = colorFilter;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawContentScope drawWithContent = (DrawContentScope) obj;
        // Content is drawn first so the effect lands on top.
        drawWithContent.drawContent();
        DrawScopeImpl drawScope = drawWithContent.canvasScope;
        // With clip set, the brush is drawn with no offset and no filter.
        if (this.clip) {
            DrawUtil.drawBrush(drawWithContent, this.brush, 0L, 0L, this.startOffset, null, 246);
        } else {
            // The upper 32 bits hold the packed float component.
            float x = Float.intBitsToFloat((int) (this.startOffset >> 32));
            // Below the threshold, drawing is clipped to the bounds inset by endScale on every
            // side. For example, a 100x50 size with inset 4 clips to (4, 4, 96, 46).
            if (x < this.startScale) {
                float inset = this.endScale;
                float right = SizeUtil.width(drawScope.getSize()) - inset;
                float bottom = SizeUtil.height(drawScope.getSize()) - inset;
                DrawContext drawContext = drawScope.drawContext;
                long state = drawContext.currentState();
                // Canvas and draw state are restored on both the normal and the throwing path.
                // This keeps later drawing unclipped.
                drawContext.getCanvas().save();
                try {
                    ((DrawContext) drawContext.first.request).getCanvas().clipRect(inset, inset, right, bottom, 0);
                    DrawUtil.drawBrush(drawWithContent, this.brush, 0L, 0L, this.startOffset, null, 246);
                    drawContext.getCanvas().restore();
                    drawContext.restoreState(state);
                } catch (Throwable th) {
                    drawContext.getCanvas().restore();
                    drawContext.restoreState(state);
                    throw th;
                }
            } else {
                // Otherwise the brush is drawn at the start offset shifted by startScale, with the
                // end offset, size and filter.
                DrawUtil.drawBrush(drawWithContent, this.brush, this.endOffset, this.endSize, OffsetUtil.offsetBy(this.startOffset, this.startScale), this.colorFilter, 208);
            }
        }
        return Unit.INSTANCE;
    }
}
