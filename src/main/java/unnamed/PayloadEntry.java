/*
 * A PayloadItem whose CREATOR is a ParcelCreator of kind 3 instead of 2.
 */
package unnamed;

import android.os.Parcelable;

public final class PayloadEntry extends PayloadItem {
    public static final Parcelable.Creator<PayloadEntry> CREATOR = new ParcelCreator(3);
}
