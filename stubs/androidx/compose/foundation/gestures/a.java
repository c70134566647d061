// Stand-in for Compose foundation's TransformableState extensions (obfuscated class a): b = panBy(offset).
package androidx.compose.foundation.gestures;

public final class a {
    /** Pans the state by a packed offset, with no zoom or rotation. */
    public static void b(TransformableState state, long offset) {
        // Applied at once, whereas Compose's panBy suspends and runs inside a transform block.
        state.onTransformation(1f, offset, 0f);
    }
}
