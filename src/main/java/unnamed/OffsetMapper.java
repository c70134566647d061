/*
 * Both directions return the offset unchanged, so toOriginal(toTransformed(n)) is n.
 */
package unnamed;

/** Maps offsets between the value's text and the shown (transformed) text; identity here. */
public class OffsetMapper {
    public int toTransformed(int offset) {
        return offset;
    }

    public int toOriginal(int offset) {
        return offset;
    }
}
