// Stand-in for play-services-cast MediaError: the constructor ParcelCreator builds it with, which the published class hides.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONObject;

/**
 * Read by ParcelCreator (type 9); the constructor takes the fields in field-number order.
 */
public final class MediaError extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(9);

    public final String stringField2;
    public final long longField3;
    public final Integer integerField4;
    public final String stringField5;
    public final JSONObject customData;

    public MediaError(String stringField2, long longField3, Integer integerField4, String stringField5,
            JSONObject customData) {
        this.stringField2 = stringField2;
        this.longField3 = longField3;
        this.integerField4 = integerField4;
        this.stringField5 = stringField5;
        this.customData = customData;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
