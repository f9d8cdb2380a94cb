package remoting;

import android.os.IBinder;

import binder.BaseProxy;

// Proxy of the telemetry service.
public class RemoteService extends BaseProxy {
    public RemoteService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
