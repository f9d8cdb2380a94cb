package v4;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.cast.RouteTransferPreparer;

import java.util.ArrayList;
import java.util.List;

// The global media router: its params, route providers and the transfer listener.
public final class g_2 {
    public Object a;
    public r0_2 p;
    public v_2 e;
    public Object y;
    public RouteTransferPreparer A;
    public final c_2 m = new c_2();
    public final List<c0_2> i = new ArrayList<>();
    public final c1_2 c = new c1_2(new Handler(Looper.getMainLooper()), new Runnable() {
        @Override
        public void run() {
            k();
        }
    });

    // Media transfer is on when the params ask for it.
    public boolean f() {
        return p != null && p.b;
    }

    public void a(v_2 provider, boolean system) {
        if (d(provider) == null) {
            i.add(new c0_2(provider));
        }
    }

    public c0_2 d(v_2 provider) {
        for (c0_2 info : i) {
            if (info.a == provider) {
                return info;
            }
        }
        return null;
    }

    public void m(c0_2 info, Object descriptor) {
        info.b = descriptor;
    }

    // Hands the current discovery request to every provider.
    public void k() {
        for (c0_2 info : i) {
            info.a.e = y;
        }
    }
}
