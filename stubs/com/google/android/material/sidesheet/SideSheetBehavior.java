// Stand-in for Material's SideSheetBehavior (an AAR): only its edge delegate, under the obfuscated name `a`.
package com.google.android.material.sidesheet;

import android.view.View;

public class SideSheetBehavior<V extends View> {
    public SheetDelegate a = new SheetDelegate();
}
