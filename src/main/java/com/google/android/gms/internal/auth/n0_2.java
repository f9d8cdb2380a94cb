package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

// A token request sent to the account service: the account name and the scope asked for.
public class n0_2 implements Parcelable {
    public static final Creator<n0_2> CREATOR = new Creator<n0_2>() {
        @Override
        public n0_2 createFromParcel(Parcel source) {
            return new n0_2(source.readString(), source.readString());
        }

        @Override
        public n0_2[] newArray(int size) {
            return new n0_2[size];
        }
    };

    public final String account;
    public final String scope;

    public n0_2(String account, String scope) {
        this.account = account;
        this.scope = scope;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(scope);
    }
}
