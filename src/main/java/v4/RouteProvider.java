package v4;

import android.os.Handler;
import android.os.Looper;

// A media route provider: e its discovery request, delivered (message 2) while f is set; d its callback.
public class RouteProvider {
    public final Object a;
    public Object e;
    public boolean f;
    public Object d;
    public Object descriptor;
    public final Handler c = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 2) {
            f = false;
        }
        return true;
    });

    public RouteProvider(Object context) {
        this.a = context;
    }

    public void h(Object descriptor) {
        this.descriptor = descriptor;
    }
}
