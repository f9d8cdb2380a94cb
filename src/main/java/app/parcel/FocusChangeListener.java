package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 0), which builds it empty and then assigns each field.
 */
public final class FocusChangeListener extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(0);

    public double doubleField2;
    public boolean booleanField3;
    public int intField4;
    public fa.ApplicationMetadata applicationMetadata;
    public int intField6;
    public fa.Orientation orientation;
    public double doubleField8;

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
