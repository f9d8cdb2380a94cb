/*
 * A value that ParcelCreator rebuilds from a Parcel under type 6. It is only ever received, since
 * writing it throws.
 */
package fa;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 6); the constructor takes the fields in field-number order.
 */
public final class TextTrackStyle extends AbstractSafeParcelable {
    /**
     * The static CREATOR that Android looks up; a ParcelCreator told type 6.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator(6);

    public final long longField2;
    public final String stringField3;
    public final long longField4;
    public final boolean booleanField5;
    /**
     * The array is kept by reference, not copied: the field is final, yet its elements can change.
     */
    public final String[] stringArrayField6;
    public final boolean booleanField7;
    public final boolean booleanField8;

    /**
     * Stores each argument unchanged; the string and the array may be null.
     */
    public TextTrackStyle(long longField2, String stringField3, long longField4, boolean booleanField5,
            String[] stringArrayField6, boolean booleanField7, boolean booleanField8) {
        this.longField2 = longField2;
        this.stringField3 = stringField3;
        this.longField4 = longField4;
        this.booleanField5 = booleanField5;
        this.stringArrayField6 = stringArrayField6;
        this.booleanField7 = booleanField7;
        this.booleanField8 = booleanField8;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcelling one fails at runtime with this exception.
        throw new UnsupportedOperationException();
    }
}
