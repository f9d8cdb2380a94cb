package identity;

import android.os.Parcel;
import android.os.Parcelable;

// Writes request values into a binder parcel.
public final class IdentityParcels {

    // A null value is written as 0; otherwise 1 followed by the value, so the reader knows whether one follows.
    public static void writeParcelable(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }
}
