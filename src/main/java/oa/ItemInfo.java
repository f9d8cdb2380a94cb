/*
 * Rebuilds a cast item image from a safe-parcel. The creator walks the field headers up to the
 * object's end, keeps the last value seen for each known field, and passes the three values to the
 * constructor.
 */
package oa;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.imagepipeline.nativecode.SafeParcelHelper;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * An image of a cast item: its address under field 2 and its width and height under 3 and 4.
 */
public final class ItemInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            // Reads the object header and returns the parcel position where this object's fields
            // end.
            int end = SafeParcelHelper.validateObjectHeader(parcel);
            // A field absent from the parcel leaves a null uri or a width or height of 0.
            Uri uri = null;
            int width = 0;
            int height = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // The cast keeps the low 16 bits of the header, the field number; the whole header
                // is still passed on so the helpers can read the field's size.
                switch ((char) header) {
                    case 2:
                        uri = (Uri) SafeParcelHelper.createParcelable(parcel, header, Uri.CREATOR);
                        break;
                    case 3:
                        width = SafeParcelHelper.readInt(header, parcel);
                        break;
                    case 4:
                        height = SafeParcelHelper.readInt(header, parcel);
                        break;
                    default:
                        // Unknown field numbers are skipped by their size, so extra fields do not
                        // stop parsing.
                        SafeParcelHelper.skipUnknownField(header, parcel);
                }
            }
            // Checks the position reached against end before the object is built.
            SafeParcelHelper.ensureAtEnd(end, parcel);
            return new ItemInfo(uri, width, height);
        }

        @Override
        public Object[] newArray(int size) {
            return new ItemInfo[size];
        }
    };

    public final Uri uri;
    public final int width;
    public final int height;

    public ItemInfo(Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
