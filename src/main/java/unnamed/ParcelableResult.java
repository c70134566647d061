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
    
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new IndexedCreator(0x4);
    
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field numbers 1 to 9 are how the reader finds each value. Keep them unchanged when
        // fields are added or reordered.
        int header = ParcelWriter.beginObject(dest, 20293);
        
        ParcelWriter.writeString(dest, 0x1, stringValueA);
        // Fixed-size fields are written as a header carrying the number and size 4, followed by
        // the raw int.
        ParcelWriter.writeHeader(dest, 0x2, 0x4);
        dest.writeInt(intValue);
        ParcelWriter.writeHeader(dest, 0x3, 0x4);
        // The boolean is stored as int 1 or 0.
        dest.writeInt(booleanValue ? 0x1 : 0x0);
        ParcelWriter.writeString(dest, 0x4, stringValueD);
        ParcelWriter.writeString(dest, 0x5, stringValueE);
        ParcelWriter.writeString(dest, 0x6, stringValueF);
        ParcelWriter.writeString(dest, 0x7, stringValueG);
        ParcelWriter.writeString(dest, 0x8, stringValueH);
        ParcelWriter.writeString(dest, 0x9, stringValueI);
        ParcelWriter.finishObject(dest, header);
    }
}
