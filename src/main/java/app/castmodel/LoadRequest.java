/*
 * A cast load request rebuilt from a parcel and held read-only: the creator hands each value to
 * the constructor, which keeps it unchanged in a final field, and the object is never written back
 * out.
 */
package app.castmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import castmodel.QueueData;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONObject;

/**
 * Read by ParcelCreator (type 13); the constructor takes the fields in field-number order.
 */
public final class LoadRequest extends AbstractSafeParcelable {
    /**
     * Shared unparcelling creator; type 13 picks this class's reader, so the constructor's
     * argument order has to stay in step with that reader.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator(13);

    public final MediaInfo mediaInfo;
    public final QueueData queueData;
    public final Boolean booleanField4;
    public final long longField5;
    public final double doubleField6;
    public final long[] longArrayField7;
    public final JSONObject customData;
    public final String stringField9;
    public final String stringField10;
    public final String stringField11;
    public final String stringField12;
    public final long longField13;

    /**
     * Every argument is stored as received: customData already arrives as a JSONObject, unlike
     * PlaybackStatus, which parses text, and the long array is kept by reference, so later changes
     * to it by the caller show through here.
     */
    public LoadRequest(MediaInfo mediaInfo, QueueData queueData, Boolean booleanField4, long longField5,
            double doubleField6, long[] longArrayField7, JSONObject customData, String stringField9,
            String stringField10, String stringField11, String stringField12, long longField13) {
        this.mediaInfo = mediaInfo;
        this.queueData = queueData;
        this.booleanField4 = booleanField4;
        this.longField5 = longField5;
        this.doubleField6 = doubleField6;
        this.longArrayField7 = longArrayField7;
        this.customData = customData;
        this.stringField9 = stringField9;
        this.stringField10 = stringField10;
        this.stringField11 = stringField11;
        this.stringField12 = stringField12;
        this.longField13 = longField13;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
