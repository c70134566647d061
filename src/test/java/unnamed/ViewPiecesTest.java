/*
 * Robolectric tests of small view and drawing helpers, each built directly and checked by the
 * state it leaves behind. The side-sheet listener is driven by setting a ValueAnimator's fraction
 * and reading the neighbour's margin and layout request. The arc shadow is drawn into a canvas
 * subclass that logs arc and path calls instead of drawing them, and each test then reads the
 * gradient colour and stop arrays on ShadowPaints. These arrays are static, so a test can check
 * them only after its own draw. The remaining tests check a text span's paint changes, one-call
 * view bounds, change-only notification and the equality of a mode value.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewPiecesTest {
    @Test
    public void sideSheetAnimationMovesTheNeighboursMarginTowardZeroAndRelaysOut() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View content = new View(parent.getContext());
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(100, 100);
        params.rightMargin = 80;
        parent.addView(content, params);
        // Measuring and laying out once clears the layout request left by addView, so the later
        // isLayoutRequested check proves that the listener itself asked for a new layout.
        parent.measure(0, 0);
        parent.layout(0, 0, 300, 300);
        assertFalse(content.isLayoutRequested());

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // A linear interpolator makes the animated value equal the fraction, so the expected
        // margins can be worked out by hand.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new SideSheetAnimatorListener(new SideSheetBehavior<View>(), params, 80, content));
        // The expected numbers fit a margin of 80 × (1 − fraction): 80 × 0.75 = 60 here, and 0 at
        // the end.
        animator.setCurrentFraction(0.25f);
        assertEquals(60, params.rightMargin);
        assertTrue(content.isLayoutRequested());
        animator.setCurrentFraction(1f);
        assertEquals(0, params.rightMargin);
    }

    /**
     * Logs arc and path draws as strings instead of drawing them, so a test can compare the exact
     * order and arguments. Other draw calls still reach the 200×200 bitmap that the constructor
     * gives the canvas.
     */
    static class RecordingCanvas extends Canvas {
        final List<Object> calls = new ArrayList<>();

        RecordingCanvas() {
            super(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
            // toShortString prints the oval as [left,top][right,bottom], which is the form the
            // expected strings use.
            calls.add("arc " + oval.toShortString() + " " + start + " " + sweep);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            calls.add("path");
        }
    }

    @Test
    public void arcShadowFadesFromTheArcEdgeOutward() {
        ShadowPaints paints = new ShadowPaints(Color.BLACK);
        ArcShapeState arc = new ArcShapeState(10, 10, 90, 90);
        arc.startAngle = 180;
        arc.sweepAngle = 90;
        RecordingCanvas canvas = new RecordingCanvas();
        new ArcShadowOperation(arc).draw(new Matrix(), paints, 10, canvas);

        // The oval grows by 10 to 100 wide: radius 50, the arc edge at 40/50.
        assertEquals(List.of("path", "arc [0.0,0.0][100.0,100.0] 180.0 90.0"), canvas.calls);
        // A positive sweep puts transparent at the centre and near, mid and far outward, so the
        // shadow spreads out from the arc edge.
        assertArrayEquals(new int[]{0, paints.colorNear, paints.colorMid, paints.colorFar}, ShadowPaints.COLORS);
        // The middle stop 0.9 lies halfway between the arc edge at 0.8 and the grown oval's rim at
        // 1.
        assertArrayEquals(new float[]{0f, 0.8f, 0.9f, 1f}, ShadowPaints.POSITIONS, 1e-6f);
        assertTrue(paints.arcPaint.getShader() instanceof RadialGradient);
    }

    @Test
    public void negativeSweepShadesInsideTheArcAndFlatArcsDrawNothing() {
        ShadowPaints paints = new ShadowPaints(Color.BLACK);
        ArcShapeState arc = new ArcShapeState(0, 0, 100, 100);
        arc.sweepAngle = -90;
        RecordingCanvas canvas = new RecordingCanvas();
        new ArcShadowOperation(arc).draw(new Matrix(), paints, 10, canvas);
        // There is no path call and no grown oval: the arc is drawn at its own bounds, with the
        // default start angle 0 and the sweep −90.
        assertEquals(List.of("arc [0.0,0.0][100.0,100.0] 0.0 -90.0"), canvas.calls);
        // The colour order is reversed for a negative sweep: far sits next to the transparent
        // centre and near sits at the rim.
        assertArrayEquals(new int[]{0, paints.colorFar, paints.colorMid, paints.colorNear}, ShadowPaints.COLORS);
        // The same stops fit a band inside the arc: radius 50 less shadow size 10 gives 40, and
        // 40/50 = 0.8.
        assertArrayEquals(new float[]{0f, 0.8f, 0.9f, 1f}, ShadowPaints.POSITIONS, 1e-6f);

        RecordingCanvas flat = new RecordingCanvas();
        // The oval has zero width and height (left equals right, top equals bottom) and the shadow
        // size is 0, and no call is recorded at all.
        new ArcShadowOperation(new ArcShapeState(5, 5, 5, 5)).draw(new Matrix(), new ShadowPaints(Color.BLACK), 0, flat);
        assertEquals(List.of(), flat.calls);
    }

    @Test
    public void fontSpanSetsFeaturesOrTypefaceWhenMeasuringAndDrawing() {
        TextPaint paint = new TextPaint();
        // Mode 0 takes the second argument as a feature-settings string and applies it while
        // measuring.
        new FontSpan(0, "smcp").updateMeasureState(paint);
        assertEquals("smcp", paint.getFontFeatureSettings());
        // Mode 1 takes the second argument as a Typeface and applies it while drawing.
        new FontSpan(1, Typeface.MONOSPACE).updateDrawState(paint);
        assertSame(Typeface.MONOSPACE, paint.getTypeface());

        // Mode 1 given a String fails with ClassCastException, so the mode number alone decides
        // how the second argument is cast.
        assertThrows(ClassCastException.class, () -> new FontSpan(1, "smcp").updateDrawState(paint));
    }

    @Test
    public void viewBoundsAreSetInOneCall() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The arguments are left, top, right, bottom: 31 − 1 = 30 wide and 42 − 2 = 40 tall.
        ViewBoundsUtil.setBounds(view, 1, 2, 31, 42);
        assertEquals(30, view.getWidth());
        assertEquals(40, view.getHeight());
        assertEquals(2, view.getTop());
    }

    @Test
    public void observableStateTellsOnlyChanges() {
        List<Object> seen = new ArrayList<>();
        ObservableState state = new ObservableState();
        state.onChange = value -> seen.add(value);
        ObservedValue first = new ObservedValue() {};
        state.setValue(first);
        // The same object set twice is reported once. Null still counts as a change from first, so
        // the listener sees first and then null.
        state.setValue(first);
        state.setValue(null);
        // Arrays.asList is used because List.of rejects null elements.
        assertEquals(Arrays.asList(first, null), seen);
    }

    @Test
    public void modeDefaultIsOneValue() {
        // Separate instances are equal and hash alike, so every ModeDefault acts as one value.
        assertEquals(new ModeDefault(), new ModeDefault());
        assertEquals(new ModeDefault().hashCode(), new ModeDefault().hashCode());
        // Equality does not go by toString: a String with the same text is not equal.
        assertNotEquals(new ModeDefault(), "Mode(value=0)");
        assertEquals("Mode(value=0)", new ModeDefault().toString());
    }
}
