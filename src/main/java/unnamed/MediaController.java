/*
 * release does nothing but set the public released flag to true.
 */
package unnamed;

/** The player's media controller, released on its own thread. */
public class MediaController {
    public boolean released;

    public void release() {
        released = true;
    }
}
