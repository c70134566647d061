/*
 * Parses one safe-parcel object out of a Parcel and answers reads by field number. The constructor
 * reads the object header, then walks every field header once and records where each field's data
 * starts, stopping at the object's end. The read methods jump to a recorded start and read from
 * there, so fields can be read in any order. Call finish afterwards so the parcel sits after the
 * whole object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/** Reads one safe-parcel object written by ParcelWriter: each field is found by its number. */
public final class ParcelReader {
    public final Parcel parcel;
    public final HashMap<Integer, Integer> fieldStarts = new HashMap<>();
    public final int end;

    public ParcelReader(Parcel parcel) {
        this.parcel = parcel;
        // Only the object header's size is used; its number is not checked.
        int objectSize = size(parcel.readInt());
        end = parcel.dataPosition() + objectSize;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldSize = size(header);
            // Only the low 16 bits key the map, so a repeated field number keeps the start of its
            // last occurrence.
            fieldStarts.put(header & 0xFFFF, parcel.dataPosition());
            // Skips the field's data to land on the next header.
            parcel.setDataPosition(parcel.dataPosition() + fieldSize);
        }
    }

    private int size(int header) {
        // Worked example: header 0x00080001 gives size 8 and reads nothing more; 0xFFFF0005 means
        // the size is the next int, which is read here and moves the position past it.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    private boolean seek(int id) {
        Integer start = fieldStarts.get(id);
        if (start == null) {
            return false;
        }
        parcel.setDataPosition(start);
        return true;
    }

    public String readString(int id) {
        return seek(id) ? parcel.readString() : null;
    }

    /**
     * A missing field gives 0 here and null from the other readers, so a stored 0 and an absent
     * int look the same.
     */
    public int readInt(int id) {
        return seek(id) ? parcel.readInt() : 0;
    }

    public <T> T readParcelable(int id, Parcelable.Creator<T> creator) {
        return seek(id) ? creator.createFromParcel(parcel) : null;
    }

    /** Leaves the parcel after the object. */
    public void finish() {
        // Needed because each read leaves the position inside the last field read.
        parcel.setDataPosition(end);
    }
}
