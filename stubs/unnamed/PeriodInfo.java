// Stand-in for Media3's Timeline.Period the queue tracker reuses.
package unnamed;

public class PeriodInfo {
}
