package unnamed;

/**
 * Single-method source of a float value for a frame within a ValueScope.
 */
public interface ValueProvider {

	float valueAt(long frame, ValueScope scope);
}
