/*
 * Parcelable token request holding an account name and a scope, which are written and read as two
 * strings.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

// A token request sent to the account service: the account name and the scope asked for.
public class AccountTokenRequest implements Parcelable {
    public static final Creator<AccountTokenRequest> CREATOR = new Creator<AccountTokenRequest>() {
        @Override
        public AccountTokenRequest createFromParcel(Parcel source) {
            // Reads account first and then scope, matching the order in which writeToParcel writes
            // them; reading them the other way round would swap the fields.
            return new AccountTokenRequest(source.readString(), source.readString());
        }

        @Override
        public AccountTokenRequest[] newArray(int size) {
            return new AccountTokenRequest[size];
        }
    };

    public final String account;
    public final String scope;

    public AccountTokenRequest(String account, String scope) {
        this.account = account;
        this.scope = scope;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so a null account or scope comes back as null.
        dest.writeString(account);
        dest.writeString(scope);
    }
}
