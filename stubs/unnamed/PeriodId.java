// Stand-in for Media3's MediaSource.MediaPeriodId.
package unnamed;

/**
 * Unlike Media3, equals is identity, not by uid and indices.
 */
public class PeriodId {
    public final Object periodUid;

    public PeriodId(Object periodUid) {
        this.periodUid = periodUid;
    }

    /** The ad group played, or -1 for content. */
    public int adGroupIndex = -1;

    public boolean isAd() {
        return adGroupIndex != -1;
    }
}
