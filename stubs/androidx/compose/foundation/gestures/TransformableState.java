// Stand-in for Compose foundation's TransformableState (an AAR): receives zoom, pan and rotation changes.
package androidx.compose.foundation.gestures;

public interface TransformableState {
    /** zoom is a factor, pan a packed offset (x upper 32 bits, y lower), rotation in degrees. */
    void onTransformation(float zoomChange, long panChange, float rotationChange);
}
