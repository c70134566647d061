package unnamed;

import androidx.compose.foundation.gestures.TransformableState;

/** Owner of a transformable state (obfuscated name kept as called): D is the state. */
public final class oe4 {
    public final TransformableState D;

    public oe4(TransformableState state) {
        this.D = state;
    }
}
