package fa;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 23); the constructor takes the fields in field-number order.
 */
public final class ImageDetails extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(23);

    public final String stringField2;
    public final String stringField3;

    public ImageDetails(String stringField2, String stringField3) {
        this.stringField2 = stringField2;
        this.stringField3 = stringField3;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
