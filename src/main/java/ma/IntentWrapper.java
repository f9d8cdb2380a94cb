package ma;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (type 26); the constructor takes the fields in field-number order.
 */
public final class IntentWrapper extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(26);

    public final Intent intent;

    public IntentWrapper(Intent intent) {
        this.intent = intent;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
