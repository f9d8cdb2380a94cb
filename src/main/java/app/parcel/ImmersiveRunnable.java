package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 1); the constructor takes the fields in field-number order.
 */
public final class ImmersiveRunnable extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(1);

    public final String stringField2;

    public ImmersiveRunnable(String stringField2) {
        this.stringField2 = stringField2;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
