package identity;

import android.content.Context;
import android.os.IInterface;

// Client of the identity (sign-in) API.
public class IdentityClient extends com.google.android.gms.common.internal.ConnectedApiClient {
    public IdentityClient(Context context, IInterface service) {
        super(context, service);
    }
}
