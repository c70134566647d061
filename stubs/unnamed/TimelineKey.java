// Stand-in for Media3's MediaPeriodId as the analytics collector keys events.
package unnamed;

/**
 * Empty, unlike Media3's MediaPeriodId, which names a period.
 */
public class TimelineKey {
}
