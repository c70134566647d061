/*
 * The field is mutable, so one instance such as PlayerImpl's period can be refilled instead of
 * reallocated.
 */
package unnamed;

/** A period of a timeline: where it starts in its window (us). */
public class Period {
    public long positionInWindowUs;
}
