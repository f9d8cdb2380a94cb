package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.imagepipeline.nativecode.SafeParcelHelper;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * The object CastDevice carries under field 18. No field of it is read, so its section is skipped
 * whole.
 */
public final class DefaultParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            parcel.setDataPosition(SafeParcelHelper.validateObjectHeader(parcel));
            return new DefaultParcel();
        }

        @Override
        public Object[] newArray(int size) {
            return new DefaultParcel[size];
        }
    };

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
