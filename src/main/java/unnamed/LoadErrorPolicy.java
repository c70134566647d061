/*
 * Gives a fixed 6 failures for data type 7; every other type gets minRetryCount, which stays
 * MIN_VALUE unless set.
 */
package unnamed;

/** Load error policy: failures allowed before a load error surfaces. */
public class LoadErrorPolicy {
    /** Integer.MIN_VALUE means the load's own default. */
    public int minRetryCount = Integer.MIN_VALUE;

    /** Live progressive media (data type 7) allows 6 failures. */
    public int getMinimumLoadableRetryCount(int dataType) {
        return dataType == 7 ? 6 : minRetryCount;
    }
}
