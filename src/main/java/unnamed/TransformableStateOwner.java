/*
 * Keeps a Compose TransformableState so it can be passed around as one object.
 */
package unnamed;

import androidx.compose.foundation.gestures.TransformableState;

/** Owner of a transformable state. */
public final class TransformableStateOwner {
    public final TransformableState state;

    public TransformableStateOwner(TransformableState state) {
        this.state = state;
    }
}
