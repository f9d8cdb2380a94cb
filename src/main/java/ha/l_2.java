package ha;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

// A request to the receiver (b: the track ids it carries), pending until the receiver answers.
public class l_2 extends BasePendingResult<Status> {
    public final j_2 a;
    public final long[] b;
    public final int c;

    public l_2(j_2 client, long[] ids, int kind) {
        super(Looper.getMainLooper());
        this.a = client;
        this.b = ids;
        this.c = kind;
    }

    @Override
    protected Status createFailedResult(Status status) {
        return status;
    }
}
