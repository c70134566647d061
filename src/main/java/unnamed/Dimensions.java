/*
 * Read-only size contract: an emptiness flag plus a float width and height.
 */
package unnamed;

public interface Dimensions {

    boolean isEmpty();

    float getWidth();

    float getHeight();
}
