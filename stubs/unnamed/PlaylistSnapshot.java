// Stand-in for Media3's media-period queue snapshot: its period ids in order.
package unnamed;

public class PlaylistSnapshot {
    public final PeriodIdList list = new PeriodIdList();

    public PeriodIdList periods() {
        return list;
    }
}
