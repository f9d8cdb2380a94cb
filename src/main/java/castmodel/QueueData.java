package castmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

/**
 * Read by ParcelCreator (type 16), which builds it empty and then assigns each field.
 */
public final class QueueData extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(16);

    public String id;
    public String entity;
    public int queueType;
    public String name;
    public ContainerMetadata containerMetadata;
    public int repeatMode;
    public List items;
    public int startIndex;
    public long startTime;
    public boolean shuffle;

    // Back to an empty queue.
    public void reset() {
        id = null;
        entity = null;
        queueType = 0;
        name = null;
        containerMetadata = null;
        repeatMode = 0;
        items = null;
        startIndex = 0;
        startTime = 0L;
        shuffle = false;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
