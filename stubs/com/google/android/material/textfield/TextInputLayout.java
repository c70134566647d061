// Stand-in for Material's TextInputLayout (an AAR): only its input frame `d` and the static `R0` the app names.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    /** The default style resource (obfuscated `R0`). */
    public static int R0;
    /** The frame holding the edit text (obfuscated `d`). */
    public final FrameLayout d;

    public TextInputLayout(Context context) {
        super(context);
        d = new FrameLayout(context);
        addView(d);
    }
}
