package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

// The API options sent with each identity call; the defaults carry no values.
public class k_2 implements Parcelable {
    public static final Creator<k_2> CREATOR = new Creator<k_2>() {
        @Override
        public k_2 createFromParcel(Parcel source) {
            return new k_2();
        }

        @Override
        public k_2[] newArray(int size) {
            return new k_2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
