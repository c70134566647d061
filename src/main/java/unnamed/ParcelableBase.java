/*
 * Common Parcelable base whose describeContents reports 0, meaning no special contents such as
 * file descriptors.
 */
package unnamed;

import android.os.Parcelable;

/** Base of the safe parcels: objects written as numbered fields inside one object header. */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
