// Stand-in for play-services-cast MediaInfo: the constructor ParcelCreator builds it with, which the published class hides.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

/**
 * Read by ParcelCreator (type 10); the constructor takes the fields in field-number order.
 */
public final class MediaInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(10);

    public final String stringField2;
    public final int intField3;
    public final String stringField4;
    public final fa.QueueData queueData;
    public final long longField6;
    public final List mediaTracks;
    public final fa.TextStyle textStyle;
    public final String stringField9;
    public final List textTrackStyles;
    public final List adBreakInfos;
    public final String stringField12;
    public final fa.ImageDetails imageDetails;
    public final long longField14;
    public final String stringField15;
    public final String stringField16;
    public final String stringField17;
    public final String stringField18;

    public MediaInfo(String stringField2, int intField3, String stringField4, fa.QueueData queueData,
            long longField6, List mediaTracks, fa.TextStyle textStyle, String stringField9,
            List textTrackStyles, List adBreakInfos, String stringField12, fa.ImageDetails imageDetails,
            long longField14, String stringField15, String stringField16, String stringField17,
            String stringField18) {
        this.stringField2 = stringField2;
        this.intField3 = intField3;
        this.stringField4 = stringField4;
        this.queueData = queueData;
        this.longField6 = longField6;
        this.mediaTracks = mediaTracks;
        this.textStyle = textStyle;
        this.stringField9 = stringField9;
        this.textTrackStyles = textTrackStyles;
        this.adBreakInfos = adBreakInfos;
        this.stringField12 = stringField12;
        this.imageDetails = imageDetails;
        this.longField14 = longField14;
        this.stringField15 = stringField15;
        this.stringField16 = stringField16;
        this.stringField17 = stringField17;
        this.stringField18 = stringField18;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The published MediaInfo writes its fields here. This stub throws instead, so a MediaInfo
        // can't be put into a parcel or into a Bundle that gets parceled.
        throw new UnsupportedOperationException();
    }
}
