package services;

import android.content.Context;
import android.os.IInterface;

// Client of a Play services API.
public class ServiceClient extends com.google.android.gms.common.internal.ConnectedApiClient {
    public ServiceClient(Context context, IInterface service) {
        super(context, service);
    }
}
