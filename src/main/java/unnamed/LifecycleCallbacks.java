/*
 * Declares start, stop and release hooks for implementers to provide.
 */
package unnamed;

public interface LifecycleCallbacks {
  void start();

  void stop();

  void release();
}
