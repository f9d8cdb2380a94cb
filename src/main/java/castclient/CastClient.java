package castclient;

import android.content.Context;
import android.os.IInterface;

// Client of the cast device API.
public class CastClient extends com.google.android.gms.common.internal.ConnectedApiClient {
    public CastClient(Context context, IInterface service) {
        super(context, service);
    }
}
