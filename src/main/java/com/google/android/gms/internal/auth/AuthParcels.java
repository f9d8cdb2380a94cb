package com.google.android.gms.internal.auth;

import android.os.IInterface;
import android.os.Parcel;

// Writes a callback binder into a binder parcel.
public final class AuthParcels {
    public static void writeCallback(Parcel data, IInterface callback) {
        data.writeStrongBinder(callback == null ? null : callback.asBinder());
    }
}
