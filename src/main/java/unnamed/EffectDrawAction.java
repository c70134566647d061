package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EffectDrawAction extends LambdaBase implements Function1 {
    public final boolean clip;
    public final ShapeBrush brush;
    public final long startOffset;
    public final float startScale;
    public final float endScale;
    public final long endOffset;
    public final long endSize;
    public final FilterSpec colorFilter;

    public EffectDrawAction(boolean z, ShapeBrush shapeBrush, long j, float f, float f2, long j2, long j3, FilterSpec filterSpec) {
        super(1);
        this.clip = z;
        this.brush = shapeBrush;
        this.startOffset = j;
        this.startScale = f;
        this.endScale = f2;
        this.endOffset = j2;
        this.endSize = j3;
        this.colorFilter = filterSpec;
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
            long j = this.startOffset;
            // The upper 32 bits hold the packed float component.
            float intBitsToFloat = Float.intBitsToFloat((int) (j >> 32));
            float f = this.startScale;
            // Below the threshold, drawing is clipped to the bounds inset by endScale on every
            // side. For example, a 100x50 size with inset 4 clips to (4, 4, 96, 46).
            if (intBitsToFloat < f) {
                float f2 = this.endScale;
                float d = SizeUtil.width(drawScope.getSize()) - f2;
                float b = SizeUtil.height(drawScope.getSize());
                float f3 = this.endScale;
                float f4 = b - f3;
                ShapeBrush countryCodeUtil = this.brush;
                long j2 = this.startOffset;
                DrawContext composeRequest = drawScope.drawContext;
                long state = composeRequest.currentState();
                // Canvas and draw state are restored on both the normal and the throwing path.
                // This keeps later drawing unclipped.
                composeRequest.getCanvas().save();
                try {
                    ((DrawContext) ((RequestHolder) composeRequest.transform).request).getCanvas().clipRect(f2, f2, d, f4, 0);
                    DrawUtil.drawBrush(drawWithContent, countryCodeUtil, 0L, 0L, j2, null, 246);
                    composeRequest.getCanvas().restore();
                    composeRequest.restoreState(state);
                } catch (Throwable th) {
                    composeRequest.getCanvas().restore();
                    composeRequest.restoreState(state);
                    throw th;
                }
            } else {
                // Otherwise the brush is drawn at the start offset shifted by startScale, with the
                // end offset, size and filter.
                DrawUtil.drawBrush(drawWithContent, this.brush, this.endOffset, this.endSize, OffsetUtil.offsetBy(j, f), this.colorFilter, 208);
            }
        }
        return Unit.INSTANCE;
    }
}
