/*
 * Two layout directions, left-to-right and right-to-left, named Ltr and Rtl.
 */
package unnamed;

public enum Direction {
    Ltr, Rtl
}
