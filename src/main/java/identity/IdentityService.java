package identity;

import android.os.IBinder;

import binder.BaseProxy;

// Proxy of the identity (sign-in) service.
public class IdentityService extends BaseProxy {
    public IdentityService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
