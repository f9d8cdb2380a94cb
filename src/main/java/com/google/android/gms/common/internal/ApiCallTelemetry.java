/*
 * Parcels an API version and a call count as two ints, which are read back in the order they are
 * written.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

// Telemetry for an API: its version and how many calls were made.
public class ApiCallTelemetry implements Parcelable {
    public static final Creator<ApiCallTelemetry> CREATOR = new Creator<ApiCallTelemetry>() {
        @Override
        public ApiCallTelemetry createFromParcel(Parcel source) {
            // The argument order matches writeToParcel, apiVersion then callCount; reading them in
            // any other order would swap the two values.
            return new ApiCallTelemetry(source.readInt(), source.readInt());
        }

        @Override
        public ApiCallTelemetry[] newArray(int size) {
            return new ApiCallTelemetry[size];
        }
    };

    public final int apiVersion;
    public final int callCount;

    public ApiCallTelemetry(int apiVersion, int calls) {
        this.apiVersion = apiVersion;
        this.callCount = calls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is just two ints, so each object takes 8 bytes of parcel data.
        dest.writeInt(apiVersion);
        dest.writeInt(callCount);
    }
}
