/*
 * A value that ParcelCreator rebuilds from a Parcel when it is selected by type 2. It is only ever
 * received, since writing it throws. Every field is public and final and is set once by the
 * constructor, and each name gives the field's kind and number.
 */
package fa;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 2); the constructor takes the fields in field-number order.
 */
public final class AdBreakInfo extends AbstractSafeParcelable {
    /**
     * Android looks up this static CREATOR to rebuild the class; here it is a ParcelCreator told
     * type 2.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator(2);

    public final String stringField2;
    public final String stringField3;
    public final long longField4;
    public final String stringField5;
    public final String stringField6;
    public final String stringField7;
    public final String stringField8;
    public final String stringField9;
    public final String stringField10;
    public final long longField11;
    public final String stringField12;
    /**
     * Nested parcelable of type 23, stored as received, so it may be null.
     */
    public final ImageDetails imageDetails;

    /**
     * Assigns each argument unchanged, with no null checks and no copying.
     */
    public AdBreakInfo(String stringField2, String stringField3, long longField4, String stringField5,
            String stringField6, String stringField7, String stringField8, String stringField9,
            String stringField10, long longField11, String stringField12, ImageDetails imageDetails) {
        this.stringField2 = stringField2;
        this.stringField3 = stringField3;
        this.longField4 = longField4;
        this.stringField5 = stringField5;
        this.stringField6 = stringField6;
        this.stringField7 = stringField7;
        this.stringField8 = stringField8;
        this.stringField9 = stringField9;
        this.stringField10 = stringField10;
        this.longField11 = longField11;
        this.stringField12 = stringField12;
        this.imageDetails = imageDetails;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Putting one into a Parcel, Bundle or Intent therefore fails at runtime.
        throw new UnsupportedOperationException();
    }
}
