package fa;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

/**
 * Read by ParcelCreator (type 14); the constructor takes the fields in field-number order.
 */
public final class QueueData extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(14);

    public final List itemInfos;
    public final Bundle bundle;
    public final int intField4;

    public QueueData(List itemInfos, Bundle bundle, int intField4) {
        this.itemInfos = itemInfos;
        this.bundle = bundle;
        this.intField4 = intField4;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
