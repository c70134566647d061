/*
 * Exposes only close for a video stream made on the device.
 */
package unnamed;

/** A video stream produced on this device; close releases its source. */
public interface ILocalVideoStream {
    void close();
}
