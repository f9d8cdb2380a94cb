/*
 * A value that ParcelCreator rebuilds from a Parcel under type 22: a float, nine ints and two
 * strings, all public and final. It is only ever received, since writing it throws.
 */
package fa;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 22); the constructor takes the fields in field-number order.
 */
public final class TextStyle extends AbstractSafeParcelable {
    /**
     * The static CREATOR that Android looks up; a ParcelCreator told type 22.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator(22);

    public final float floatField2;
    public final int intField3;
    public final int intField4;
    public final int intField5;
    public final int intField6;
    public final int intField7;
    public final int intField8;
    public final int intField9;
    public final String stringField10;
    public final int intField11;
    public final int intField12;
    public final String stringField13;

    /**
     * Stores each argument unchanged, with no range checks. The nine int parameters differ only by
     * position, so arguments must follow the field order.
     */
    public TextStyle(float floatField2, int intField3, int intField4, int intField5, int intField6,
            int intField7, int intField8, int intField9, String stringField10, int intField11,
            int intField12, String stringField13) {
        this.floatField2 = floatField2;
        this.intField3 = intField3;
        this.intField4 = intField4;
        this.intField5 = intField5;
        this.intField6 = intField6;
        this.intField7 = intField7;
        this.intField8 = intField8;
        this.intField9 = intField9;
        this.stringField10 = stringField10;
        this.intField11 = intField11;
        this.intField12 = intField12;
        this.stringField13 = stringField13;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Putting one into a Parcel therefore fails at runtime.
        throw new UnsupportedOperationException();
    }
}
