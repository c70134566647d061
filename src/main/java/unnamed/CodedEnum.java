/*
 * Implemented by enums so that each entry maps to an int through getCode.
 */
package unnamed;

/** An enum entry with a numeric code. */
public interface CodedEnum {
    int getCode();
}
