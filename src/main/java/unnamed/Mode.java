/*
 * Three constants with no data; only their identity and declaration order tell them apart.
 */
package unnamed;

public enum Mode {
    FIRST, SECOND, THIRD
}
