/*
 * Derives three shadow colors from one base color by keeping its RGB and changing only alpha. It
 * also holds the paints and path that shadow-drawing code reuses.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Paints and gradient stops for shape shadows: colorNear by the shape's edge fades through
 * colorMid to colorFar (clear). COLORS and POSITIONS are scratch arrays shared by every draw.
 */
public final class ShadowPaints {
    public static final int[] COLORS = new int[4];
    /**
     * The two leading stops are both 0, so the first two colors start at the edge. The gradient
     * reaches the middle color halfway and the clear color at the end.
     */
    public static final float[] POSITIONS = {0f, 0f, 0.5f, 1f};
    /**
     * DITHER_FLAG smooths the banding that a low-alpha gradient would otherwise show.
     */
    public final Paint arcPaint = new Paint(Paint.DITHER_FLAG);
    public final Paint clearPaint = new Paint();
    public final Path path = new Path();
    public final int colorNear;
    public final int colorMid;
    public final int colorFar;

    public ShadowPaints(int color) {
        // Example: base 0xFF336699 gives colorNear 0x44336699, colorMid 0x14336699 and colorFar
        // 0x00336699; the base color's own alpha is discarded.
        colorNear = Color.argb(0x44, Color.red(color), Color.green(color), Color.blue(color));
        colorMid = Color.argb(0x14, Color.red(color), Color.green(color), Color.blue(color));
        colorFar = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
        // CLEAR mode erases whatever this paint covers, letting a draw cut a hole in the shadow it
        // has already painted.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
}
