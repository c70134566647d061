/*
 * A text span that changes a paint's font in one of two ways, selected by kind: kind 0 treats
 * value as a font feature settings string, any other kind treats it as a Typeface. Drawing and
 * measuring both route through the same apply step.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FontSpan extends MetricAffectingSpan {
   public final int kind; // 0: value is font feature settings, otherwise a Typeface
   public final Object value;

   public FontSpan(int kind, Object value) {
      this.kind = kind;
      this.value = value;
   }

   /**
    * Measuring applies the same change as drawing, so the measured text width matches what is
    * drawn.
    */
   @Override
   public final void updateDrawState(TextPaint tp) {
      this.apply(tp);
   }

   @Override
   public final void updateMeasureState(TextPaint tp) {
      this.apply(tp);
   }

   private void apply(TextPaint paint) {
      // A value of the wrong type for the kind is only caught here, as a ClassCastException while
      // drawing or measuring.
      switch(kind) {
         case 0:
            paint.setFontFeatureSettings((String) value);
            break;
         default:
            paint.setTypeface((Typeface) value);
      }
   }
}
