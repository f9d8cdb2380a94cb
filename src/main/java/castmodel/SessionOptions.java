/*
 * Parcelable launch options. writeToParcel and CREATOR must use the same field order: an int flag
 * first, then the language string.
 */
package castmodel;

import android.os.Parcel;
import android.os.Parcelable;

// The options a cast session is launched with.
public class SessionOptions implements Parcelable {
    public static final Creator<SessionOptions> CREATOR = new Creator<SessionOptions>() {
        @Override
        public SessionOptions createFromParcel(Parcel source) {
            // Reads fields in the order writeToParcel writes them; the boolean arrives as an int,
            // and any nonzero value means true.
            return new SessionOptions(source.readInt() != 0, source.readString());
        }

        @Override
        public SessionOptions[] newArray(int size) {
            return new SessionOptions[size];
        }
    };

    public final boolean relaunchIfRunning;
    public final String language;

    public SessionOptions(boolean relaunchIfRunning, String language) {
        this.relaunchIfRunning = relaunchIfRunning;
        this.language = language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(relaunchIfRunning ? 1 : 0);
        dest.writeString(language);
    }
}
