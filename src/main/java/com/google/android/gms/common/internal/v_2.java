package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

// Telemetry for an API: its version and how many calls were made.
public class v_2 implements Parcelable {
    public static final Creator<v_2> CREATOR = new Creator<v_2>() {
        @Override
        public v_2 createFromParcel(Parcel source) {
            return new v_2(source.readInt(), source.readInt());
        }

        @Override
        public v_2[] newArray(int size) {
            return new v_2[size];
        }
    };

    public final int a;
    public final int b;

    public v_2(int apiVersion, int calls) {
        this.a = apiVersion;
        this.b = calls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeInt(b);
    }
}
