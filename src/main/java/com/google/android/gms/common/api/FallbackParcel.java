package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Read by ParcelCreator (another number); the constructor takes the fields in field-number order.
 */
public final class FallbackParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(28);

    public final int intField1;
    public final int intField2;
    public final int intField3;
    public final boolean booleanField4;

    public FallbackParcel(int intField1, int intField2, int intField3, boolean booleanField4) {
        this.intField1 = intField1;
        this.intField2 = intField2;
        this.intField3 = intField3;
        this.booleanField4 = booleanField4;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
