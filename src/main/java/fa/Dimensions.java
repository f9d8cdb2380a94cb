package fa;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 24); the constructor takes the fields in field-number order.
 */
public final class Dimensions extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(24);

    public final int intField2;
    public final int intField3;
    public final int intField4;

    public Dimensions(int intField2, int intField3, int intField4) {
        this.intField2 = intField2;
        this.intField3 = intField3;
        this.intField4 = intField4;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
