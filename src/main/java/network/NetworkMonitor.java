/*
 * Derives a connection-type label from the stored network capabilities. The label changes only
 * when updateConnectionState runs, so that call must follow each change to capabilities.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Keeps the capabilities of the current network and the connection type they give.
 */
public class NetworkMonitor {
    public final ConnectivityManager connectivityManager;
    public Network network;
    public NetworkCapabilities capabilities;
    /**
     * Stays "unknown" until updateConnectionState first runs; afterwards it is one of none, wifi,
     * cellular, ethernet or other.
     */
    public String connectionType = "unknown";

    public NetworkMonitor(ConnectivityManager connectivityManager, Network network) {
        this.connectivityManager = connectivityManager;
        this.network = network;
    }

    public void updateConnectionState() {
        NetworkCapabilities caps = capabilities;
        if (caps == null) {
            connectionType = "none";
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            connectionType = "wifi";
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            connectionType = "cellular";
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            connectionType = "ethernet";
        } else {
            connectionType = "other";
        }
    }
}
