// Stand-in for Material's side-sheet edge delegate (a right-edge sheet).
package com.google.android.material.sidesheet;

import android.view.ViewGroup;

public class SheetDelegate {
    /** Sets the margin on the sheet's side of the view beside the sheet. */
    public void applyMargins(ViewGroup.MarginLayoutParams params, int margin) {
        params.rightMargin = margin;
    }
}
