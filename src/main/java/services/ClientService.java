package services;

import android.os.IBinder;

import binder.BaseProxy;

// Proxy of a Play services service.
public class ClientService extends BaseProxy {
    public ClientService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
