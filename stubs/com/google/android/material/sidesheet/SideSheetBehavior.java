// Stand-in for Material's SideSheetBehavior (an AAR): only its edge delegate, under the obfuscated name `a`.
package com.google.android.material.sidesheet;

import android.view.View;

public class SideSheetBehavior<V extends View> {
    public SheetDelegate a = new SheetDelegate();
    /** The state (obfuscated `h`; 2 is settling). */
    public int h;
    /** The view drag helper (obfuscated `i`). */
    public DragHelper i;

    /** Sets the state (obfuscated `w`). */
    public void w(int state) {
        h = state;
    }

    /** AndroidX's ViewDragHelper as the sheet uses it: continueSettling is true while the view still moves. */
    public static class DragHelper {
        public int steps;

        public boolean continueSettling() {
            // Counts down steps and moves no view, where AndroidX's continueSettling takes a
            // deferCallbacks flag and follows its scroller.
            return steps-- > 0;
        }
    }
}
