package v4;

import android.os.Handler;
import android.os.Looper;

// A media route provider: its discovery request, delivered (message 2) while discoveryRequestPending is set; its callback.
public class RouteProvider {
    public final Object context;
    public Object discoveryRequest;
    public boolean discoveryRequestPending;
    public Object callback;
    public Object descriptor;
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 2) {
            discoveryRequestPending = false;
        }
        return true;
    });

    public RouteProvider(Object context) {
        this.context = context;
    }

    public void setDescriptor(Object descriptor) {
        this.descriptor = descriptor;
    }
}
