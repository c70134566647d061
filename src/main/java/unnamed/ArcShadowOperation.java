/*
 * Draws a soft shadow for an arc wedge described by the shared ArcShapeState. It builds a radial
 * gradient from the paints' three shadow colors and clips the wedge out before filling. The color
 * order and whether the wedge is clipped out both depend on the sign of the sweep angle. Both
 * gradient arrays are static in ShadowPaints and are rewritten in place on every draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class ArcShadowOperation extends ShadowOperation {
    public final ArcShapeState shapeState;
    @Override
    public final void draw(Matrix matrix, ShadowPaints paints, int size, Canvas canvas) {
        RectF tempRect = ArcShapeState.TEMP_RECT;

        float startAngle = this.shapeState.startAngle;
        float sweepAngle = this.shapeState.sweepAngle;
        RectF oval = new RectF(
                shapeState.left, shapeState.top, shapeState.right, shapeState.bottom
        );
        Paint arcPaint = paints.arcPaint;

        // A negative sweep flips the gradient colors and skips both the wedge path and the clip.
        int reverse;
        if (sweepAngle < 0.0F) {
            reverse = 1;
        } else {
            reverse = 0;
        }

        Path path = paints.path;
        // This array is shared static state, so each draw overwrites what the previous draw left
        // in it.
        int[] defaultColors = ShadowPaints.COLORS;

        // The color order depends on the sweep direction.
        if (reverse != 0) {
            defaultColors[0] = 0;
            defaultColors[1] = paints.colorFar;
            defaultColors[2] = paints.colorMid;
            defaultColors[3] = paints.colorNear;
        } else {
            path.rewind();
            path.moveTo(oval.centerX(), oval.centerY());
            path.arcTo(oval, startAngle, sweepAngle);
            path.close();

            // The oval grows outward by size on every side, so the gradient can extend past the
            // arc's edge.
            oval.inset(-size, -size);
            defaultColors[0] = 0;
            defaultColors[1] = paints.colorNear;
            defaultColors[2] = paints.colorMid;
            defaultColors[3] = paints.colorFar;
        }

        // Gradient radius and stops
        float width = oval.width();
        float radius = width / 2.0f;

        // Returning here comes before canvas.save(), so no restore is needed.
        if (radius <= 0.0F) {
            return; // nothing is drawn without a positive radius
        }

        // Example: an oval 80 wide with size 10 is 100 wide after the inset, so radius is 50, stop
        // is 0.8 and halfStop is 0.9.
        float stop = 1.0F - size / radius;
        float halfStop = stop + (1.0F - stop) / 2.0F;
        float[] positions = ShadowPaints.POSITIONS;
        positions[1] = stop;
        positions[2] = halfStop;

        Shader shader = new RadialGradient(oval.centerX(), oval.centerY(), radius, defaultColors,
                positions, Shader.TileMode.CLAMP);
        arcPaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        // This scales y by height/width, which turns the circular gradient into the oval's
        // proportions.
        canvas.scale(1.0F, oval.height() / oval.width());

        if (reverse == 0) {
            // The wedge is clipped out so the shadow fill stays outside the arc's own area.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, paints.clearPaint);
        }

        canvas.drawArc(oval, startAngle, sweepAngle, true, arcPaint);
        canvas.restore();
    }

    public ArcShadowOperation(ArcShapeState shapeState) {
        this.shapeState = shapeState;
    }
}
