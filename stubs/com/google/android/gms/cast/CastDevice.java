// Stand-in for play-services-cast CastDevice: the constructor ParcelCreator builds it with, which the published class hides.
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.DefaultParcel;
import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

/**
 * Read by ParcelCreator (type 25); the constructor takes the fields in field-number order.
 */
public final class CastDevice extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(25);

    public final String stringField2;
    public final String stringField3;
    public final String stringField4;
    public final String stringField5;
    public final String stringField6;
    public final int intField7;
    public final List itemInfos;
    public final int intField9;
    public final int intField10;
    public final String stringField11;
    public final String stringField12;
    public final int intField13;
    public final String stringField14;
    public final byte[] byteArrayField15;
    public final String stringField16;
    public final boolean booleanField17;
    public final DefaultParcel defaultParcel;
    public final Integer integerField19;

    public CastDevice(String stringField2, String stringField3, String stringField4, String stringField5,
            String stringField6, int intField7, List itemInfos, int intField9, int intField10,
            String stringField11, String stringField12, int intField13, String stringField14,
            byte[] byteArrayField15, String stringField16, boolean booleanField17,
            DefaultParcel defaultParcel, Integer integerField19) {
        this.stringField2 = stringField2;
        this.stringField3 = stringField3;
        this.stringField4 = stringField4;
        this.stringField5 = stringField5;
        this.stringField6 = stringField6;
        this.intField7 = intField7;
        this.itemInfos = itemInfos;
        this.intField9 = intField9;
        this.intField10 = intField10;
        this.stringField11 = stringField11;
        this.stringField12 = stringField12;
        this.intField13 = intField13;
        this.stringField14 = stringField14;
        this.byteArrayField15 = byteArrayField15;
        this.stringField16 = stringField16;
        this.booleanField17 = booleanField17;
        this.defaultParcel = defaultParcel;
        this.integerField19 = integerField19;
    }

    /** The device a media route's extras describe, or null when they describe none. */
    public static CastDevice getFromBundle(Bundle extras) {
        if (extras == null) {
            return null;
        }
        extras.setClassLoader(CastDevice.class.getClassLoader());
        return extras.getParcelable("com.google.android.gms.cast.EXTRA_CAST_DEVICE");
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike the published CastDevice, which writes each of its fields to the parcel, this
        // stub throws, so an instance here can only be unparceled and never marshalled again.
        throw new UnsupportedOperationException();
    }
}
