/*
 * A cast receiver's playback status, rebuilt from a parcel and held read-only: the creator passes
 * values in order to the constructor, which copies them into final fields and parses only the
 * custom data. MediaClient keeps the latest one, and its hasSession is true exactly when one is
 * held. The object is never parcelled back out.
 */
package app.castmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AudioController;
import app.parcel.ParcelCreator;

import castmodel.QueueData;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

import org.json.JSONObject;

/**
 * Read by ParcelCreator (type 18); the constructor takes the fields in field-number order.
 */
public final class PlaybackStatus extends AbstractSafeParcelable {
    /**
     * Shared unparcelling creator; type 18 picks this class's reader, so the constructor's
     * argument order has to stay in step with that reader.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator(18);

    public final MediaInfo mediaInfo;
    public final long longField3;
    public final int intField4;
    public final double playbackRate;
    public final int intField6;
    public final int intField7;
    public final long longField8;
    public final long longField9;
    public final double doubleField10;
    public final boolean booleanField11;
    public final long[] activeTrackIds;
    public final int intField13;
    public final int intField14;
    public final JSONObject customData;
    public final int intField16;
    public final List segmentInfoList;
    public final boolean booleanField18;
    public final fa.SeekRange seekRange;
    public final fa.Dimensions dimensions;
    public final fa.TimeRange timeRange;
    public final QueueData queueData;

    /**
     * customData is the one argument taken in a different form, as a String, and becomes the
     * JSONObject field through AudioController.parseType. Every other value is stored unchanged,
     * with the segment list and the activeTrackIds array kept by reference, so a caller that
     * changes them later changes this status too.
     */
    public PlaybackStatus(MediaInfo mediaInfo, long longField3, int intField4, double playbackRate,
            int intField6, int intField7, long longField8, long longField9, double doubleField10,
            boolean booleanField11, long[] activeTrackIds, int intField13, int intField14,
            String customData, int intField16, List segmentInfoList, boolean booleanField18,
            fa.SeekRange seekRange, fa.Dimensions dimensions, fa.TimeRange timeRange, QueueData queueData) {
        this.mediaInfo = mediaInfo;
        this.longField3 = longField3;
        this.intField4 = intField4;
        this.playbackRate = playbackRate;
        this.intField6 = intField6;
        this.intField7 = intField7;
        this.longField8 = longField8;
        this.longField9 = longField9;
        this.doubleField10 = doubleField10;
        this.booleanField11 = booleanField11;
        this.activeTrackIds = activeTrackIds;
        this.intField13 = intField13;
        this.intField14 = intField14;
        // The custom data arrives as JSON text.
        this.customData = AudioController.parseType(customData);
        this.intField16 = intField16;
        this.segmentInfoList = segmentInfoList;
        this.booleanField18 = booleanField18;
        this.seekRange = seekRange;
        this.dimensions = dimensions;
        this.timeRange = timeRange;
        this.queueData = queueData;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
