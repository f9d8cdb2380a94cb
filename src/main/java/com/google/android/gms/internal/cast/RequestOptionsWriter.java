package com.google.android.gms.internal.cast;

import android.os.Parcel;

import cast.RequestOptions;

public final class RequestOptionsWriter {
    private RequestOptionsWriter() {
    }

    /** Writes the options after a presence flag: 0 for none, 1 then the values. */
    public static void writeOptions(Parcel parcel, RequestOptions options) {
        if (options == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeBundle(options.getValues());
        }
    }
}
