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
        Parcel parcelWrapper = dest;
        // Field numbers 1 to 9 are how the reader finds each value. Keep them unchanged when
        // fields are added or reordered.
        int header = ParcelWriter.beginObject(parcelWrapper, 20293);
        
        ParcelWriter.writeString(parcelWrapper, 0x1, stringValueA);
        // Fixed-size fields are written as a header carrying the number and size 4, followed by
        // the raw int.
        ParcelWriter.writeHeader(parcelWrapper, 0x2, 0x4);
        parcelWrapper.writeInt(intValue);
        ParcelWriter.writeHeader(parcelWrapper, 0x3, 0x4);
        // The boolean is stored as int 1 or 0.
        parcelWrapper.writeInt(booleanValue ? 0x1 : 0x0);
        ParcelWriter.writeString(parcelWrapper, 0x4, stringValueD);
        ParcelWriter.writeString(parcelWrapper, 0x5, stringValueE);
        ParcelWriter.writeString(parcelWrapper, 0x6, stringValueF);
        ParcelWriter.writeString(parcelWrapper, 0x7, stringValueG);
        ParcelWriter.writeString(parcelWrapper, 0x8, stringValueH);
        ParcelWriter.writeString(parcelWrapper, 0x9, stringValueI);
        ParcelWriter.finishObject(parcelWrapper, header);
    }
}
