package testing;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/** Plays a remote service: keeps each call's code, flags and data, and answers a two-way call through the callback binder it was sent. */
public class FakeService extends Binder {
    public final List<Integer> codes = new ArrayList<>();
    public final List<Integer> flags = new ArrayList<>();
    public Parcel last = Parcel.obtain();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        codes.add(code);
        this.flags.add(flags);
        last = Parcel.obtain();
        last.appendFrom(data, 0, data.dataSize());
        last.setDataPosition(0);
        last.enforceInterface("svc");
        if (reply != null) {
            data.enforceInterface("svc");
            IBinder callback = data.readStrongBinder();
            Parcel answer = Parcel.obtain();
            answer.writeValue("answer " + code);
            try {
                callback.transact(1, answer, null, 0);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            reply.writeNoException();
        }
        return true;
    }
}
