// Stand-in for play-services-cast MediaTrack: the constructor ParcelCreator builds it with, which the published class hides.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

import org.json.JSONObject;

/**
 * Read by ParcelCreator (type 19); the constructor takes the fields in field-number order.
 */
public final class MediaTrack extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(19);

    public final long longField2;
    public final int intField3;
    public final String stringField4;
    public final String stringField5;
    public final String stringField6;
    public final String stringField7;
    public final int intField8;
    public final List stringList9;
    public final JSONObject customData;

    public MediaTrack(long longField2, int intField3, String stringField4, String stringField5,
            String stringField6, String stringField7, int intField8, List stringList9,
            JSONObject customData) {
        this.longField2 = longField2;
        this.intField3 = intField3;
        this.stringField4 = stringField4;
        this.stringField5 = stringField5;
        this.stringField6 = stringField6;
        this.stringField7 = stringField7;
        this.intField8 = intField8;
        this.stringList9 = stringList9;
        this.customData = customData;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
