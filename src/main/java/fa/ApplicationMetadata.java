/*
 * A value that ParcelCreator rebuilds from a Parcel when it is selected by type 20. It is only
 * ever received, since writing it throws. Its fields are public and final and are set once in the
 * constructor.
 */
package fa;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

/**
 * Read by ParcelCreator (type 20); the constructor takes the fields in field-number order.
 */
public final class ApplicationMetadata extends AbstractSafeParcelable {
    /**
     * The static CREATOR that Android looks up; a ParcelCreator told type 20.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator(20);

    public final String stringField2;
    public final String stringField3;
    /**
     * A raw List, so nothing checks the element type when it is read.
     */
    public final List stringList5;
    public final String stringField6;
    public final Uri uri;
    public final String stringField8;
    public final String stringField9;
    /**
     * Boxed Booleans: each can be null as well as true or false, and unboxing a null one throws
     * NullPointerException.
     */
    public final Boolean booleanField10;
    public final Boolean booleanField11;

    public ApplicationMetadata(String stringField2, String stringField3, List stringList5,
            String stringField6, Uri uri, String stringField8, String stringField9, Boolean booleanField10,
            Boolean booleanField11) {
        this.stringField2 = stringField2;
        this.stringField3 = stringField3;
        this.stringList5 = stringList5;
        this.stringField6 = stringField6;
        this.uri = uri;
        this.stringField8 = stringField8;
        this.stringField9 = stringField9;
        this.booleanField10 = booleanField10;
        this.booleanField11 = booleanField11;
    }

    // Only ever read (ParcelCreator); nothing here sends one.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Putting one into a Parcel therefore fails at runtime.
        throw new UnsupportedOperationException();
    }
}
