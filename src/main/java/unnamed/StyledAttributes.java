/*
 * Wraps a TypedArray obtained with the given default style attribute and no default style
 * resource. Callers read from it and must call recycle when they are done. After that the array is
 * returned to the system and must not be read again.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/** A TypedArray reader (AppCompat's TintTypedArray). */
public final class StyledAttributes {
    public final TypedArray array;

    private StyledAttributes(TypedArray array) {
        this.array = array;
    }

    public static StyledAttributes obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        return new StyledAttributes(context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    /** The drawable at index, or null when the attribute has no value. */
    public Drawable getDrawableIfKnown(int index) {
        // hasValue is checked first, so an attribute that is unset gives null instead of reaching
        // getDrawable.
        return array.hasValue(index) ? array.getDrawable(index) : null;
    }

    public void recycle() {
        array.recycle();
    }
}
