package fa;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 4); the constructor takes the fields in field-number order.
 */
public final class Vector3 extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(4);

    public final float floatField2;
    public final float floatField3;
    public final float floatField4;

    public Vector3(float floatField2, float floatField3, float floatField4) {
        this.floatField2 = floatField2;
        this.floatField3 = floatField3;
        this.floatField4 = floatField4;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
