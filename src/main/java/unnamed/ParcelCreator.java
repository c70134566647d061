/*
 * Reads one of several parcelable types from a Parcel, with kind choosing which type to build.
 * Fields are fetched by numeric id through ParcelReader, so the ids here must match the writing
 * side. Every kind ends with in.finish() before the result is returned. Kinds 1 to 4 have their
 * own layouts; any other kind builds a ParcelTag.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Creator of the safe parcels; kind picks the type read. */
public class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Builds a new object on each call; nothing is cached between parcels.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        ParcelReader in = new ParcelReader(parcel);
        Object result;
        switch (kind) {
            case 1: {
                // The first nested item is read with PayloadItem.CREATOR and the second and third
                // with PayloadEntry.CREATOR.
                ResultPayload payload = new ResultPayload();
                payload.sessionId = in.readString(2);
                payload.label = in.readString(3);
                payload.primaryItem = in.readParcelable(4, PayloadItem.CREATOR);
                payload.secondaryItem = in.readParcelable(5, PayloadEntry.CREATOR);
                payload.tertiaryItem = in.readParcelable(6, PayloadEntry.CREATOR);
                result = payload;
                break;
            }
            case 2:
            case 3: {
                // Kinds 2 and 3 read the same single string field 1 and differ only in the class
                // built; PayloadEntry is assignable to PayloadItem here.
                PayloadItem item = kind == 2 ? new PayloadItem() : new PayloadEntry();
                item.value = in.readString(1);
                result = item;
                break;
            }
            case 4: {
                ParcelableResult r = new ParcelableResult();
                r.stringValueA = in.readString(1);
                r.intValue = in.readInt(2);
                // The boolean travels as an int, and any nonzero value reads as true.
                r.booleanValue = in.readInt(3) != 0;
                r.stringValueD = in.readString(4);
                r.stringValueE = in.readString(5);
                r.stringValueF = in.readString(6);
                r.stringValueG = in.readString(7);
                r.stringValueH = in.readString(8);
                r.stringValueI = in.readString(9);
                result = r;
                break;
            }
            default:
                // Covers kind 0 and any unrecognised kind; the constructor takes string 2, int 4,
                // int 5 and then string 3, not id order.
                result = new ParcelTag(in.readString(2), in.readInt(4), in.readInt(5), in.readString(3));
                break;
        }
        // finish runs on every path after all reads and before the result is returned.
        in.finish();
        return result;
    }

    @Override
    public Object[] newArray(int size) {
        // The array is Parcelable[] for every kind, never an array of the concrete class.
        return new Parcelable[size];
    }
}
