// Stand-in for the list of MediaPeriodIds the queue snapshot gives.
package unnamed;

public class PeriodIdList extends java.util.ArrayList<PeriodId> {
}
