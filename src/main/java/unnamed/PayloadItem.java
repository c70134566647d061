/*
 * Writes its one string as field 1 inside an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A one-string safe parcel carried by ResultPayload. */
public class PayloadItem extends ParcelableBase {
    public static final Parcelable.Creator<PayloadItem> CREATOR = new ParcelCreator(2);
    public String value;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The outer header carries number 20293 and wraps field 1. A null value writes no field 1,
        // so a ParcelReader's readString(1) gives null.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, value);
        ParcelWriter.finishObject(parcel, start);
    }
}
