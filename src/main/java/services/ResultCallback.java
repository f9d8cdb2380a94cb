/*
 * Any user transaction code reads one value from the incoming parcel and offers it as the task's
 * result. System transaction codes go to the base Binder instead.
 */
package services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import identity.IdentityRequest;

// Binder a service calls back on: completes the task source with the value it sends.
public class ResultCallback extends Binder implements IInterface {
    private final TaskCompletionSource source;

    public ResultCallback(int kind, TaskCompletionSource source) {
        this.source = source;
    }

    public ResultCallback(IdentityRequest request, TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions, such as interface queries,
        // handled by Binder itself.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // trySetResult returns false instead of throwing when the task is already complete, so a
        // repeated call is ignored.
        source.trySetResult(data.readValue(getClass().getClassLoader()));
        return true;
    }
}
