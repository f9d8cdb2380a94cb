package app.castclient;

import com.google.android.gms.cast.MediaInfo;

import app.async.ResultSource;
import app.castmodel.PlaybackStatus;
import app.parcel.CastLogger;

/** The media channel of the current cast session, with the media info and status the receiver last sent. */
public class MediaClient {
    public static final CastLogger LOG = new CastLogger("MediaClient");
    public ResultSource stateSource;
    public boolean connected;
    public MediaInfo mediaInfo;
    public PlaybackStatus status;
    public long position;

    public boolean hasSession() {
        return status != null;
    }

    public boolean isSessionValid() {
        return connected;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public PlaybackStatus getPlaybackStatus() {
        return status;
    }

    public long getPosition() {
        return position;
    }
}
