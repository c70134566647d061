/*
 * Holds one audio level reading for a locally captured source.
 */
package unnamed;

/** A local audio source's level, 0 for silence. */
public class AudioLevelStats {
    public double audioLevel;
}
