/*
 * Static helpers that lay out fields for ParcelReader to find. beginObject writes the long header
 * form and returns where the data starts. The caller writes the data, then must pass that same
 * start to finishObject, which goes back to patch the size and returns to the end. endObject,
 * beginHeader and finishHeader only forward to these two.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes safe-parcel fields. A field header is one int: the field number in the low 16 bits and the
 * size in the high 16 bits, or 0xFFFF there and the size in the next int. Objects and variable-size
 * fields are opened with a size placeholder that the matching finish call fills in.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Opens a field of unknown size and returns the position its data starts at. */
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        // Placeholder size, overwritten by finishObject once the data length is known.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of the field opened at start. */
    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the size int that beginObject wrote just before the data. For example, data
        // running from 100 to 124 writes 24 at 96, then the position returns to 124.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void endObject(Parcel parcel, int start) {
        finishObject(parcel, start);
    }

    public static int beginHeader(Parcel parcel, int id) {
        return beginObject(parcel, id);
    }

    public static void finishHeader(Parcel parcel, int start) {
        finishObject(parcel, start);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // Short form: id must fit in the low 16 bits and size must stay below 0xFFFF, or the
        // reader decodes the wrong number or takes it for the long form.
        parcel.writeInt((size << 16) | id);
    }

    /** A null string writes nothing, so the reader finds no field. */
    public static void writeString(Parcel parcel, int id, String value) {
        // A null value writes no header at all, so the reader's lookup fails and it returns null.
        if (value != null) {
            int start = beginObject(parcel, id);
            parcel.writeString(value);
            finishObject(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginObject(parcel, id);
            value.writeToParcel(parcel, flags);
            finishObject(parcel, start);
        }
    }
}
