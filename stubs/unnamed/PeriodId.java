// Stand-in for Media3's MediaSource.MediaPeriodId.
package unnamed;

public class PeriodId {
    public final Object periodUid;

    public PeriodId(Object periodUid) {
        this.periodUid = periodUid;
    }
}
