/*
 * Parcelable record of a session id, a label and three nested parcelable items.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultPayload extends ParcelableBase {
    /**
     * Parcels are read back through a ParcelCreator built with 1.
     */
    public static final Parcelable.Creator<ResultPayload> CREATOR = new ParcelCreator(1);
    public String sessionId;
    public String label;
    public PayloadItem primaryItem;
    public PayloadEntry secondaryItem;
    public PayloadEntry tertiaryItem;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written with ids 2 to 6 inside a header block, which finishHeader must close
        // after the last write.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.sessionId);
        ParcelWriter.writeString(parcel, 3, this.label);
        ParcelWriter.writeParcelable(parcel, 4, this.primaryItem, flags);
        ParcelWriter.writeParcelable(parcel, 5, this.secondaryItem, flags);
        ParcelWriter.writeParcelable(parcel, 6, this.tertiaryItem, flags);
        ParcelWriter.finishHeader(parcel, header);
    }
}
