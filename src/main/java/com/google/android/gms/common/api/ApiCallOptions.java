/*
 * A Parcelable with no fields: writeToParcel writes nothing, and createFromParcel reads nothing
 * and returns a fresh default instance.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

// The API options sent with each identity call; the defaults carry no values.
public class ApiCallOptions implements Parcelable {
    public static final Creator<ApiCallOptions> CREATOR = new Creator<ApiCallOptions>() {
        @Override
        public ApiCallOptions createFromParcel(Parcel source) {
            return new ApiCallOptions();
        }

        @Override
        public ApiCallOptions[] newArray(int size) {
            return new ApiCallOptions[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
