// Stand-in for Material's CarouselLayoutManager (obfuscated l0 = refresh keylines).
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public int keylineRefreshes;

    public void l0() {
        keylineRefreshes++;
    }
}
