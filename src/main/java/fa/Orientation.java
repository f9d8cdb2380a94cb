package fa;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 5); the constructor takes the fields in field-number order.
 */
public final class Orientation extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(5);

    public final Vector3 vectorField2;
    public final Vector3 vectorField3;

    public Orientation(Vector3 vectorField2, Vector3 vectorField3) {
        this.vectorField2 = vectorField2;
        this.vectorField3 = vectorField3;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
