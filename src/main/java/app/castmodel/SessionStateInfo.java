package app.castmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONObject;

/**
 * Read by ParcelCreator (type 21); the constructor takes the fields in field-number order.
 */
public final class SessionStateInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(21);

    public final LoadRequest loadRequest;
    public final JSONObject customData;

    public SessionStateInfo(LoadRequest loadRequest, JSONObject customData) {
        this.loadRequest = loadRequest;
        this.customData = customData;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
