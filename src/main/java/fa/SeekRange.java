/*
 * A value that ParcelCreator rebuilds from a Parcel under type 12. It is only ever received, since
 * writing it throws.
 */
package fa;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 12); the constructor takes the fields in field-number order.
 */
public final class SeekRange extends AbstractSafeParcelable {
    /**
     * The static CREATOR that Android looks up; a ParcelCreator told type 12.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator(12);

    public final long longField2;
    public final long longField3;
    public final String stringField4;
    public final String stringField5;
    public final long longField6;

    /**
     * Stores each argument unchanged; the strings may be null and nothing range-checks the longs.
     */
    public SeekRange(long longField2, long longField3, String stringField4, String stringField5,
            long longField6) {
        this.longField2 = longField2;
        this.longField3 = longField3;
        this.stringField4 = stringField4;
        this.stringField5 = stringField5;
        this.longField6 = longField6;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any attempt to parcel one fails here at runtime.
        throw new UnsupportedOperationException();
    }
}
