package v4;

import android.os.Bundle;

/** A media route: its playback type (0 local, 1 remote) and the extras describing its device. */
public class RouteInfo {
    public int playbackType;
    public Bundle extras;
}
