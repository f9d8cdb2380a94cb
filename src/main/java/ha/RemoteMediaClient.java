package ha;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

// A remote media client: the requests sent to the receiver and the progress listeners by interval.
public class RemoteMediaClient {
    // Progress listener to its interval entry, and interval (ms) to entry.
    public final ConcurrentHashMap progressListenerEntries = new ConcurrentHashMap();
    public final ConcurrentHashMap progressIntervalEntries = new ConcurrentHashMap();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final List<ReceiverRequest> queue = new ArrayList<>();
    public boolean connected;
    public boolean hasMediaSession;

    // Whether requests can be sent.
    public boolean isConnected() {
        return connected;
    }

    public boolean hasMediaSession() {
        return hasMediaSession;
    }

    // The result handed back when the client is not connected.
    public static BasePendingResult notConnectedResult() {
        ReceiverRequest result = new ReceiverRequest(null, null, -1);
        result.setResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
        return result;
    }

    public static void enqueue(ReceiverRequest request) {
        request.client.queue.add(request);
    }
}
