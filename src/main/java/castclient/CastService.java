package castclient;

import android.os.IBinder;

import binder.BaseProxy;

// Proxy of the cast device service.
public class CastService extends BaseProxy {
    public CastService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
