/*
 * A value that ParcelCreator rebuilds from a Parcel under type 17. It nests a Cast MediaInfo and
 * is only ever received, since writing it throws.
 */
package fa;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 17); the constructor takes the fields in field-number order.
 */
public final class SegmentInfo extends AbstractSafeParcelable {
    /**
     * The static CREATOR that Android looks up; a ParcelCreator told type 17.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator(17);

    /**
     * Cast SDK MediaInfo, a separate parcelable, held as received and possibly null.
     */
    public final MediaInfo mediaInfo;
    public final int intField3;
    public final boolean booleanField4;
    public final double doubleField5;
    public final double doubleField6;
    public final double doubleField7;
    public final long[] longArrayField8;
    public final String stringField9;

    public SegmentInfo(MediaInfo mediaInfo, int intField3, boolean booleanField4, double doubleField5,
            double doubleField6, double doubleField7, long[] longArrayField8, String stringField9) {
        this.mediaInfo = mediaInfo;
        this.intField3 = intField3;
        this.booleanField4 = booleanField4;
        this.doubleField5 = doubleField5;
        this.doubleField6 = doubleField6;
        this.doubleField7 = doubleField7;
        // Keeps the caller's array, not a copy: the field is final, but its elements can still
        // change.
        this.longArrayField8 = longArrayField8;
        this.stringField9 = stringField9;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcelling one, for instance into an Intent, fails at runtime.
        throw new UnsupportedOperationException();
    }
}
