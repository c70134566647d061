package androidx.compose.ui.geometry;

/** Stand-in for Compose UI's Offset factory. */
public final class OffsetKt {
    /** Packs an offset: x in the upper 32 bits, y in the lower. */
    public static long Offset(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}
