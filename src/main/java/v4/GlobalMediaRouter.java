package v4;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.cast.RouteTransferPreparer;

import java.util.ArrayList;
import java.util.List;

// The global media router: its params, route providers and the transfer listener.
public final class GlobalMediaRouter {
    public Object a;
    public RouterParams p;
    public RouteProvider e;
    public Object y;
    public RouteTransferPreparer A;
    public final RouterCallbackHandler m = new RouterCallbackHandler();
    public final List<ProviderRecord> i = new ArrayList<>();
    public final HandlerRunnable c = new HandlerRunnable(new Handler(Looper.getMainLooper()), new Runnable() {
        @Override
        public void run() {
            k();
        }
    });

    // Media transfer is on when the params ask for it.
    public boolean f() {
        return p != null && p.b;
    }

    public void a(RouteProvider provider, boolean system) {
        if (d(provider) == null) {
            i.add(new ProviderRecord(provider));
        }
    }

    public ProviderRecord d(RouteProvider provider) {
        for (ProviderRecord info : i) {
            if (info.a == provider) {
                return info;
            }
        }
        return null;
    }

    public void m(ProviderRecord info, Object descriptor) {
        info.b = descriptor;
    }

    // Hands the current discovery request to every provider.
    public void k() {
        for (ProviderRecord info : i) {
            info.a.e = y;
        }
    }
}
