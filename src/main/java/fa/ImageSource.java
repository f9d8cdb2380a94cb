package fa;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 8); the constructor takes the fields in field-number order.
 */
public final class ImageSource extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(8);

    public final boolean booleanField2;
    public final String stringField3;
    public final boolean booleanField4;
    public final SessionInfo sessionInfo;

    public ImageSource(boolean booleanField2, String stringField3, boolean booleanField4,
            SessionInfo sessionInfo) {
        this.booleanField2 = booleanField2;
        this.stringField3 = stringField3;
        this.booleanField4 = booleanField4;
        this.sessionInfo = sessionInfo;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
