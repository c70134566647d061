/*
 * Draws one rounded rectangle, filling in defaulted arguments from a bit mask before building the
 * paint.
 */
package unnamed;

import android.graphics.Paint;

public final class DrawUtil {
    /**
     * Draws a rounded rect with the brush. defaults is the default-argument mask: 2 top-left
     * (zero), 4 size (the rest of the scope), 32 style (fill); cornerRadius is packed (x, y).
     */
    public static void drawBrush(DrawContentScope scope, ShapeBrush brush, long topLeft, long size, long cornerRadius, Stroke style, int defaults) {
        DrawScopeImpl drawScope = scope.canvasScope;
        if ((defaults & 2) != 0) {
            topLeft = 0L;
        }
        float left = SizeUtil.width(topLeft);
        float top = SizeUtil.height(topLeft);
        if ((defaults & 4) != 0) {
            // For example, a 100x50 scope with topLeft (10, 5) gives size 90x45, so the rect
            // reaches the scope's far corner.
            size = SizeUtil.pack(SizeUtil.width(drawScope.getSize()) - left, SizeUtil.height(drawScope.getSize()) - top);
        }
        // A fresh anti-aliased Paint on every call keeps brush settings from carrying over between
        // draws.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brush.applyTo(paint);
        // Stroke is used only when bit 32 is clear and style is given; otherwise the Paint keeps
        // its default fill style.
        if ((defaults & 32) == 0 && style != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.width);
        }
        // The corner radii come from cornerRadius, x from its width part and y from its height
        // part.
        drawScope.drawContext.getCanvas().canvas.drawRoundRect(left, top, left + SizeUtil.width(size), top + SizeUtil.height(size),
                SizeUtil.width(cornerRadius), SizeUtil.height(cornerRadius), paint);
    }
}
