/*
 * Connects a context to a service interface by passing both unchanged to the connected API client
 * base class.
 */
package remoting;

import android.content.Context;
import android.os.IInterface;

// Client of the telemetry API.
public class RemoteClient extends com.google.android.gms.common.internal.ConnectedApiClient {
    public RemoteClient(Context context, IInterface service) {
        super(context, service);
    }
}
