/*
 * Keeps the media router's shared state: its params, the system provider, the current discovery
 * request, and a list of provider records. Each provider enters the list at most once, matched by
 * identity. updateDiscoveryRequests copies the router's single discovery request into every
 * recorded provider. discoveryUpdateTask pairs that update with a main-looper handler.
 */
package v4;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.cast.RouteTransferPreparer;

import java.util.ArrayList;
import java.util.List;

// The global media router: its params, route providers and the transfer listener.
public final class GlobalMediaRouter {
    public Object context;
    public RouterParams params;
    public RouteProvider systemProvider;
    public Object discoveryRequest;
    public RouteTransferPreparer transferListener;
    public final RouterCallbackHandler callbackHandler = new RouterCallbackHandler();
    public final List<ProviderRecord> providers = new ArrayList<>();
    /**
     * Pairs a main-thread handler with a runnable that calls updateDiscoveryRequests;
     * HandlerRunnable only stores the two.
     */
    public final HandlerRunnable discoveryUpdateTask = new HandlerRunnable(new Handler(Looper.getMainLooper()), new Runnable() {
        @Override
        public void run() {
            updateDiscoveryRequests();
        }
    });

    // Media transfer is on when the params ask for it.
    public boolean isMediaTransferEnabled() {
        // Null params count as transfer disabled.
        return params != null && params.mediaTransferEnabled;
    }

    public void addProvider(RouteProvider provider, boolean system) {
        // The identity match through findProviderRecord keeps a provider from being recorded
        // twice.
        if (findProviderRecord(provider) == null) {
            providers.add(new ProviderRecord(provider));
        }
    }

    public ProviderRecord findProviderRecord(RouteProvider provider) {
        for (ProviderRecord info : providers) {
            if (info.provider == provider) {
                return info;
            }
        }
        return null;
    }

    public void updateProviderDescriptor(ProviderRecord info, Object descriptor) {
        info.descriptor = descriptor;
    }

    // Hands the current discovery request to every provider.
    public void updateDiscoveryRequests() {
        for (ProviderRecord info : providers) {
            info.provider.discoveryRequest = discoveryRequest;
        }
    }
}
