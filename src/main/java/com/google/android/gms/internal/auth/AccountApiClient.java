/*
 * Account API client that adds nothing to ConnectedApiClient; it only gives the stored context and
 * service proxy their own type.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.IInterface;

// Client of the account API.
public class AccountApiClient extends com.google.android.gms.common.internal.ConnectedApiClient {
    public AccountApiClient(Context context, IInterface service) {
        super(context, service);
    }
}
