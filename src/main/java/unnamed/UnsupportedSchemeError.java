package unnamed;

/** The device cannot play content protected with this DRM scheme. */
public class UnsupportedSchemeError extends Exception {
}
