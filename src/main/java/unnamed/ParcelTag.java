/*
 * A Parcelable of a key, a value and two version ints, written as one delimited object whose
 * fields carry ids 2 to 5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelTag extends ParcelableBase {
    public static final Parcelable.Creator<ParcelTag> CREATOR = new ParcelableCreator(24);
    public final String key;
    public final String value;
    public final int versionMajor;
    public final int versionMinor;

    /**
     * The constructor takes key, major, minor, value; this order differs from both the field order
     * and the write order.
     */
    public ParcelTag(String key, int versionMajor, int versionMinor, String value) {
        this.key = key;
        this.value = value;
        this.versionMajor = versionMajor;
        this.versionMinor = versionMinor;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.key);
        ParcelWriter.writeString(parcel, 3, this.value);
        // Each int field gets an explicit header with its id and size 4 before the raw int; the
        // strings get theirs through writeString.
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.versionMajor);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.versionMinor);
        // Closes the object begun at start, which completes the object's header.
        ParcelWriter.endObject(parcel, start);
    }
}
