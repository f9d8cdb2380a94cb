package fa;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 11); the constructor takes the fields in field-number order.
 */
public final class TimeRange extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(11);

    public final long longField2;
    public final long longField3;
    public final boolean booleanField4;
    public final boolean booleanField5;

    public TimeRange(long longField2, long longField3, boolean booleanField4, boolean booleanField5) {
        this.longField2 = longField2;
        this.longField3 = longField3;
        this.booleanField4 = booleanField4;
        this.booleanField5 = booleanField5;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
