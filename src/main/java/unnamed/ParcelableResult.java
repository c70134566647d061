/*
 * Serializes nine fields into a Parcel as one framed object, tagged with field IDs 1 through 9: A,
 * the int, the boolean, then D through I. The order and IDs written here are what a reader must
 * expect.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends ParcelableBase {
    
    public String stringValueA;
    public String stringValueD;
    public String stringValueE;
    public String stringValueF;
    public String stringValueG;
    public String stringValueH;
    public String stringValueI;
    public boolean booleanValue;
    public int intValue;
    
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new IndexedCreator(4);
    
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned start position is passed to finishObject after the last field, so every
        // write must sit between the two calls.
        int start = ParcelWriter.beginObject(dest, 20293);
        
        ParcelWriter.writeString(dest, 1, stringValueA);
        // The int and the boolean each get a header with their field ID and size 4, followed by a
        // raw int; the boolean is written as 1 or 0.
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(intValue);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(booleanValue ? 1 : 0);
        ParcelWriter.writeString(dest, 4, stringValueD);
        ParcelWriter.writeString(dest, 5, stringValueE);
        ParcelWriter.writeString(dest, 6, stringValueF);
        ParcelWriter.writeString(dest, 7, stringValueG);
        ParcelWriter.writeString(dest, 8, stringValueH);
        ParcelWriter.writeString(dest, 9, stringValueI);
        ParcelWriter.finishObject(dest, start);
    }
}
