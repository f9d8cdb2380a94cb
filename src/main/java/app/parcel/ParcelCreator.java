/*
 * Turns Android Parcel data into objects of one of 28 numbered types, or a FallbackParcel for any
 * other number, chosen by the int given to the constructor. It also allocates arrays of the
 * matching class for the same numbers. createFromParcel first calls
 * SafeParcelHelper.validateObjectHeader, whose result marks where the object's fields stop. It
 * then loops: each pass reads an int, uses its low 16 bits as a field number, stores the value
 * read by the matching helper in a local, and skips numbers it does not know. When the position
 * reaches that end, the locals go to a constructor or are assigned to a new object; type 27
 * instead reads a single binder. newArray maps the same numbers to array classes, so both switches
 * must change together.
 */
package app.parcel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.castmodel.LoadRequest;
import app.castmodel.PlaybackStatus;
import app.castmodel.SessionStateInfo;

import castmodel.ContainerMetadata;
import castmodel.QueueData;

import com.facebook.imagepipeline.nativecode.SafeParcelHelper;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;

import fa.ProgressInfo;

import java.util.ArrayList;

/**
 * Implements the raw Parcelable.Creator, so createFromParcel returns Object and newArray returns
 * Object[]. A caller that casts the result to a concrete class succeeds only when this instance's
 * type number names that class, for example 10 for MediaInfo or 25 for CastDevice.
 */
public final class ParcelCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator reads and allocates.
    public final int type;

    /**
     * Any int is accepted and nothing is checked here. Numbers outside 0 to 27, negatives
     * included, fall to the default branch of both switches and so produce FallbackParcel objects
     * and arrays. Because the field is final, one instance always reads and allocates the same
     * type for its whole life.
     */
    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The switch picks a branch once per call. Every branch returns from inside its own block,
        // so none falls through into the next case and no code after the switch is ever reached.
        switch (type) {
            case 0: {
                // The returned value is used only as a limit on parcel.dataPosition(). The field
                // loop below keeps reading records while the position is below it and returns the
                // built object once the position reaches or passes it.
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                // Each local starts at the value the result keeps when its field number never
                // appears: zero, false or null. An object written with no fields at all therefore
                // yields a FocusChangeListener whose seven values are all these defaults.
                double doubleField2 = 0.0;
                boolean booleanField3 = false;
                int intField4 = 0;
                // applicationMetadata holds fa.ApplicationMetadata, the class branch 20 of this
                // method returns. It stays null unless field 5 is present.
                fa.ApplicationMetadata applicationMetadata = null;
                int intField6 = 0;
                fa.Orientation orientation = null;
                double doubleField8 = 0.0;

                // The do-while(true) has no exit condition of its own. The only ways out are the
                // return inside the end check or an exception thrown by a call inside the loop.
                do {
                    // The check runs before every header read, so the loop never reads another int
                    // once the object's fields are used up. The >= comparison, rather than ==,
                    // also ends the loop if a read moved the position past end.
                    if (parcel.dataPosition() >= end) {
                        // SafeParcelHelper.ensureAtEnd is called with end before the result is built, on every exit of
                        // every branch. A new branch should keep the same order.
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        // FocusChangeListener is built with no arguments and then filled one value
                        // at a time. A field read in the switch below but left out of these
                        // assignments would be read and then lost without any error.
                        FocusChangeListener result = new FocusChangeListener();
                        result.doubleField2 = doubleField2;
                        result.booleanField3 = booleanField3;
                        result.intField4 = intField4;
                        result.applicationMetadata = applicationMetadata;
                        result.intField6 = intField6;
                        result.orientation = orientation;
                        result.doubleField8 = doubleField8;
                        return result;
                    }

                    // The whole header int, not just its field number, is passed on to each
                    // SafeParcelHelper call. Only the switch looks at the number alone.
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits. For example, a header of
                    // 0x00080005 selects case 5, while 0x00080000 gives 0 and reaches default, so
                    // the upper 16 bits never change which case is taken.
                    switch ((char) header) {
                        case 2:
                            // If the same number appears twice, each read overwrites the local, so
                            // the later value is the one kept. The same holds for every field in
                            // every branch of this method.
                            doubleField2 = SafeParcelHelper.readDouble(header, parcel);
                            break;
                        case 3:
                            booleanField3 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        case 4:
                            // Fields 4 and 6 are both plain ints and default to 0. A parcel
                            // holding only field 6 leaves intField4 at 0.
                            intField4 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 5:
                            // createParcelable takes the parcel first and the header second, the
                            // reverse order of readDouble, readInt and the other primitive
                            // readers. Its result is cast to the creator's class, so the cast and
                            // the CREATOR passed must name the same class.
                            applicationMetadata = (fa.ApplicationMetadata) SafeParcelHelper.createParcelable(parcel, header,
                                    fa.ApplicationMetadata.CREATOR);
                            break;
                        case 6:
                            intField6 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 7:
                            // fa.Orientation is also the class branch 5 of this method returns.
                            // Here it stays null unless field 7 is present.
                            orientation = (fa.Orientation) SafeParcelHelper.createParcelable(parcel, header, fa.Orientation.CREATOR);
                            break;
                        case 8:
                            // Fields 2 and 8 are both doubles. Swapping their case labels would
                            // exchange the two values with no error, because both are read with
                            // readDouble.
                            doubleField8 = SafeParcelHelper.readDouble(header, parcel);
                            break;
                        // A number with no case here goes to SafeParcelHelper.skipUnknownField instead of being assigned. This
                        // includes 0, 1 and anything above 8.
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 1 maps only field 2, a string; every other number is skipped. An object with no
            // fields yields an ImmersiveRunnable built with null.
            case 1: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                String stringField2 = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        // The string goes to the constructor as read, with no conversion step,
                        // unlike the strings that branches 9, 13, 19 and 21 pass through
                        // AudioController.parseType.
                        return new ImmersiveRunnable(stringField2);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = SafeParcelHelper.createString(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 2 reads twelve fields, numbers 2 to 13, and passes them to the fa.AdBreakInfo
            // constructor in field-number order. Fields 4 and 11 are longs, 13 is a nested
            // fa.ImageDetails, and the other nine are strings.
            case 2: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                String stringField2 = null;
                String stringField3 = null;
                long longField4 = 0L;
                String stringField5 = null;
                String stringField6 = null;
                String stringField7 = null;
                String stringField8 = null;
                String stringField9 = null;
                String stringField10 = null;
                long longField11 = 0L;
                String stringField12 = null;
                fa.ImageDetails imageDetails = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        // The arguments follow the field numbers from 2 to 13 in order. Adding a
                        // field means placing its local at the matching position in this call as
                        // well as adding a case.
                        return new fa.AdBreakInfo(stringField2, stringField3, longField4, stringField5,
                                stringField6, stringField7, stringField8, stringField9, stringField10,
                                longField11, stringField12, imageDetails);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 3:
                            stringField3 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 4:
                            // Both longs default to 0L. An object holding only field 11 becomes
                            // fa.AdBreakInfo with 0L in the third argument and the read value in
                            // the tenth.
                            longField4 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 5:
                            stringField5 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 6:
                            stringField6 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 7:
                            stringField7 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 8:
                            stringField8 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 9:
                            stringField9 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 10:
                            stringField10 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 11:
                            longField11 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 12:
                            stringField12 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 13:
                            // fa.ImageDetails is the class branch 23 returns, and branch 10 nests
                            // it at field 13 as well.
                            imageDetails = (fa.ImageDetails) SafeParcelHelper.createParcelable(parcel, header,
                                    fa.ImageDetails.CREATOR);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 3 numbers its fields from 1 rather than 2, so here case 1 is a real field and
            // is not skipped. Branch 26 and the default branch also start at 1.
            case 3: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                String stringField1 = null;
                String stringField2 = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        // Both strings stay null when absent. Branch 8 nests this same class at
                        // its field 5.
                        return new fa.SessionInfo(stringField1, stringField2);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            stringField1 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 2:
                            stringField2 = SafeParcelHelper.createString(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 4 reads three floats, numbers 2 to 4, and absent ones stay 0.0F. Tracing an
            // object holding only a header 0x00040003 and its float x: the cast gives 3,
            // floatField3 becomes x, the position reaches end, and the result is fa.Vector3(0.0F,
            // x, 0.0F).
            case 4: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                float floatField2 = 0.0F;
                float floatField3 = 0.0F;
                float floatField4 = 0.0F;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new fa.Vector3(floatField2, floatField3, floatField4);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            floatField2 = SafeParcelHelper.readFloat(header, parcel);
                            break;
                        case 3:
                            floatField3 = SafeParcelHelper.readFloat(header, parcel);
                            break;
                        case 4:
                            floatField4 = SafeParcelHelper.readFloat(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 5 reads two nested fa.Vector3 values, the class branch 4 returns. Both use the
            // same fa.Vector3.CREATOR and are told apart only by field number, 2 or 3, which fixes
            // their order in the constructor call.
            case 5: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                fa.Vector3 vectorField2 = null;
                fa.Vector3 vectorField3 = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        // A missing field passes null for that vector rather than a zero vector.
                        return new fa.Orientation(vectorField2, vectorField3);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            vectorField2 = (fa.Vector3) SafeParcelHelper.createParcelable(parcel, header, fa.Vector3.CREATOR);
                            break;
                        case 3:
                            vectorField3 = (fa.Vector3) SafeParcelHelper.createParcelable(parcel, header, fa.Vector3.CREATOR);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 6 reads longs at 2 and 4, a string at 3, booleans at 5, 7 and 8, and a string
            // array at 6 into fa.TextTrackStyle. Branch 10 reads a list of this class at its field
            // 10.
            case 6: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                long longField2 = 0L;
                String stringField3 = null;
                long longField4 = 0L;
                boolean booleanField5 = false;
                String[] stringArrayField6 = null;
                boolean booleanField7 = false;
                boolean booleanField8 = false;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new fa.TextTrackStyle(longField2, stringField3, longField4, booleanField5,
                                stringArrayField6, booleanField7, booleanField8);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            longField2 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 3:
                            stringField3 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 4:
                            longField4 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 5:
                            booleanField5 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        case 6:
                            // The array is set only by this call. When field 6 never appears the
                            // constructor receives null, not an empty array.
                            stringArrayField6 = SafeParcelHelper.createStringArray(header, parcel);
                            break;
                        case 7:
                            booleanField7 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        case 8:
                            booleanField8 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 7 has a single int field, number 2. With no fields the result is
            // ProgressInfo(0).
            case 7: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                int intField2 = 0;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new ProgressInfo(intField2);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            intField2 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 8 reads booleans at 2 and 4, a string at 3 and a nested fa.SessionInfo at 5,
            // the class branch 3 returns. The nested value is null when field 5 is absent.
            case 8: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                boolean booleanField2 = false;
                String stringField3 = null;
                boolean booleanField4 = false;
                fa.SessionInfo sessionInfo = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new fa.ImageSource(booleanField2, stringField3, booleanField4, sessionInfo);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            booleanField2 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        case 3:
                            stringField3 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 4:
                            booleanField4 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        case 5:
                            sessionInfo = (fa.SessionInfo) SafeParcelHelper.createParcelable(parcel, header, fa.SessionInfo.CREATOR);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 9 builds the library's MediaError from five fields, numbers 2 to 6. Field 4 is
            // a nullable Integer read by hand below, and field 6 is not passed as read.
            case 9: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                String stringField2 = null;
                long longField3 = 0L;
                Integer integerField4 = null;
                String stringField5 = null;
                String stringField6 = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        // AudioController.parseType is applied to field 6 here, and it is called
                        // even when the field was absent and the string is still null.
                        return new MediaError(stringField2, longField3, integerField4, stringField5,
                                AudioController.parseType(stringField6));
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 3:
                            longField3 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 4: {
                            // A zero size marks an absent (null) Integer.
                            int size = SafeParcelHelper.readSize(header, parcel);
                            if (size == 0) {
                                integerField4 = null;
                            } else {
                                // A non-zero size is handed to checkSize together with 4, the byte
                                // count of the single int read next. For example, a size of 4
                                // leads to exactly one readInt.
                                SafeParcelHelper.checkSize(parcel, size, 4);
                                // The int is read straight from the parcel rather than through a
                                // SafeParcelHelper reader, then autoboxed into the Integer local.
                                integerField4 = parcel.readInt();
                            }
                            break;
                        }
                        case 5:
                            stringField5 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 6:
                            stringField6 = SafeParcelHelper.createString(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 10 builds the library's MediaInfo from seventeen fields, numbers 2 to 18 with
            // no gaps, passed to the constructor in that same order.
            case 10: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                String stringField2 = null;
                int intField3 = 0;
                String stringField4 = null;
                fa.QueueData queueData = null;
                long longField6 = 0L;
                // The three lists are raw ArrayLists from createTypedList, each read with its own
                // element creator: MediaTrack at 7, fa.TextTrackStyle at 10 and fa.AdBreakInfo at
                // 11. Branches 19, 6 and 2 return those same classes.
                ArrayList mediaTracks = null;
                fa.TextStyle textStyle = null;
                String stringField9 = null;
                ArrayList textTrackStyles = null;
                ArrayList adBreakInfos = null;
                String stringField12 = null;
                fa.ImageDetails imageDetails = null;
                long longField14 = 0L;
                String stringField15 = null;
                String stringField16 = null;
                String stringField17 = null;
                String stringField18 = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        // Each list is null when its field is absent, not empty, because the local
                        // is set only inside its case.
                        return new MediaInfo(stringField2, intField3, stringField4, queueData, longField6,
                                mediaTracks, textStyle, stringField9, textTrackStyles, adBreakInfos, stringField12,
                                imageDetails, longField14, stringField15, stringField16, stringField17,
                                stringField18);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 3:
                            intField3 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 4:
                            stringField4 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 5:
                            // Field 5 holds fa.QueueData, the class branch 14 builds, not the
                            // castmodel.QueueData that branch 16 builds. The two share a simple
                            // name, so the package prefix here decides which creator runs.
                            queueData = (fa.QueueData) SafeParcelHelper.createParcelable(parcel, header, fa.QueueData.CREATOR);
                            break;
                        case 6:
                            longField6 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 7:
                            // createTypedList takes the parcel, the header and the element creator
                            // in that order, the same order as createParcelable.
                            mediaTracks = SafeParcelHelper.createTypedList(parcel, header, MediaTrack.CREATOR);
                            break;
                        case 8:
                            textStyle = (fa.TextStyle) SafeParcelHelper.createParcelable(parcel, header, fa.TextStyle.CREATOR);
                            break;
                        case 9:
                            stringField9 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 10:
                            textTrackStyles = SafeParcelHelper.createTypedList(parcel, header, fa.TextTrackStyle.CREATOR);
                            break;
                        case 11:
                            adBreakInfos = SafeParcelHelper.createTypedList(parcel, header, fa.AdBreakInfo.CREATOR);
                            break;
                        case 12:
                            stringField12 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 13:
                            imageDetails = (fa.ImageDetails) SafeParcelHelper.createParcelable(parcel, header,
                                    fa.ImageDetails.CREATOR);
                            break;
                        case 14:
                            longField14 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 15:
                            stringField15 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 16:
                            stringField16 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 17:
                            stringField17 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 18:
                            stringField18 = SafeParcelHelper.createString(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 11 reads longs at 2 and 3 and booleans at 4 and 5 into fa.TimeRange. An empty
            // object gives fa.TimeRange(0L, 0L, false, false), and branch 18 nests this class at
            // field 21.
            case 11: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                long longField2 = 0L;
                long longField3 = 0L;
                boolean booleanField4 = false;
                boolean booleanField5 = false;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new fa.TimeRange(longField2, longField3, booleanField4, booleanField5);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            longField2 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 3:
                            longField3 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 4:
                            booleanField4 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        case 5:
                            booleanField5 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 12 reads longs at 2, 3 and 6 and strings at 4 and 5 into fa.SeekRange, which
            // branch 18 nests at field 19.
            case 12: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                long longField2 = 0L;
                long longField3 = 0L;
                String stringField4 = null;
                String stringField5 = null;
                long longField6 = 0L;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new fa.SeekRange(longField2, longField3, stringField4, stringField5, longField6);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            longField2 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 3:
                            longField3 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 4:
                            stringField4 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 5:
                            stringField5 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 6:
                            longField6 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // LoadRequest keeps field 4 as a Boolean object, so an absent field stays null rather
            // than false.
            case 13: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                MediaInfo mediaInfo = null;
                // queueItem is castmodel.QueueData, the class branch 16 builds, unlike the
                // fa.QueueData read by branches 10 and 14.
                QueueData queueItem = null;
                Boolean booleanField4 = null;
                long longField5 = 0L;
                double doubleField6 = 0.0;
                long[] longArrayField7 = null;
                String stringField8 = null;
                String stringField9 = null;
                String stringField10 = null;
                String stringField11 = null;
                String stringField12 = null;
                long longField13 = 0L;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        // Field 8 goes through AudioController.parseType before the constructor,
                        // as in branches 9, 19 and 21. The other strings at 9 to 12 are passed
                        // exactly as read.
                        return new LoadRequest(mediaInfo, queueItem, booleanField4, longField5, doubleField6,
                                longArrayField7, AudioController.parseType(stringField8), stringField9,
                                stringField10, stringField11, stringField12, longField13);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            mediaInfo = (MediaInfo) SafeParcelHelper.createParcelable(parcel, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            queueItem = (QueueData) SafeParcelHelper.createParcelable(parcel, header, QueueData.CREATOR);
                            break;
                        case 4:
                            // readBooleanObject fills a Boolean, so three outcomes reach the
                            // constructor: null when the field is absent, or the read value.
                            booleanField4 = SafeParcelHelper.readBooleanObject(header, parcel);
                            break;
                        case 5:
                            longField5 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 6:
                            doubleField6 = SafeParcelHelper.readDouble(header, parcel);
                            break;
                        case 7:
                            // The long array is assigned only here, so an absent field 7 passes
                            // null rather than an empty array.
                            longArrayField7 = SafeParcelHelper.createLongArray(header, parcel);
                            break;
                        case 8:
                            stringField8 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 9:
                            stringField9 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 10:
                            stringField10 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 11:
                            stringField11 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 12:
                            stringField12 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 13:
                            longField13 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 14 builds fa.QueueData from a raw list of oa.ItemInfo at 2, a Bundle at 3 and
            // an int at 4. The list and the Bundle stay null when absent.
            case 14: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                ArrayList itemInfos = null;
                Bundle bundle = null;
                int intField4 = 0;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new fa.QueueData(itemInfos, bundle, intField4);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            itemInfos = SafeParcelHelper.createTypedList(parcel, header, oa.ItemInfo.CREATOR);
                            break;
                        case 3:
                            // createBundle takes the header first and the parcel second, the same
                            // order as the primitive readers and the reverse of createTypedList.
                            bundle = SafeParcelHelper.createBundle(header, parcel);
                            break;
                        case 4:
                            intField4 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // ContainerMetadata is built empty and then assigned, like type 0. Every field read must
            // also appear in the assignments below.
            case 15: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                int intField2 = 0;
                String stringField3 = null;
                ArrayList queueDataList = null;
                ArrayList itemInfoList = null;
                double doubleField6 = 0.0;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        // containerType, title, sections, images and duration receive fields 2 to
                        // 6 in that order.
                        ContainerMetadata queueOptions = new ContainerMetadata();
                        queueOptions.containerType = intField2;
                        queueOptions.title = stringField3;
                        // sections is filled from fa.QueueData.CREATOR, the class branch 14
                        // builds, and images from oa.ItemInfo.CREATOR, the same element creator
                        // branch 14 uses for its own list.
                        queueOptions.sections = queueDataList;
                        queueOptions.images = itemInfoList;
                        queueOptions.duration = doubleField6;
                        return queueOptions;
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            intField2 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 3:
                            stringField3 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 4:
                            queueDataList = SafeParcelHelper.createTypedList(parcel, header, fa.QueueData.CREATOR);
                            break;
                        case 5:
                            itemInfoList = SafeParcelHelper.createTypedList(parcel, header, oa.ItemInfo.CREATOR);
                            break;
                        case 6:
                            doubleField6 = SafeParcelHelper.readDouble(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // QueueData is filled by assignment after a no-argument construction. A field missing
            // from that list is read and then discarded.
            case 16: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                String stringField2 = null;
                String stringField3 = null;
                int intField4 = 0;
                String stringField5 = null;
                ContainerMetadata queueOptions = null;
                int intField7 = 0;
                ArrayList segmentInfoList = null;
                int intField9 = 0;
                long longField10 = 0L;
                boolean booleanField11 = false;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        // Ten fields, numbers 2 to 11, map one to one onto the public fields of
                        // castmodel.QueueData, in the order listed here.
                        QueueData queueItem = new QueueData();
                        queueItem.id = stringField2;
                        queueItem.entity = stringField3;
                        queueItem.queueType = intField4;
                        queueItem.name = stringField5;
                        queueItem.containerMetadata = queueOptions;
                        queueItem.repeatMode = intField7;
                        queueItem.items = segmentInfoList;
                        queueItem.startIndex = intField9;
                        queueItem.startTime = longField10;
                        queueItem.shuffle = booleanField11;
                        return queueItem;
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 3:
                            stringField3 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 4:
                            intField4 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 5:
                            stringField5 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 6:
                            // Field 6 nests ContainerMetadata, the class branch 15 builds, which
                            // itself holds lists of fa.QueueData and oa.ItemInfo.
                            queueOptions = (ContainerMetadata) SafeParcelHelper.createParcelable(parcel, header,
                                    ContainerMetadata.CREATOR);
                            break;
                        case 7:
                            intField7 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 8:
                            // items is a raw list of fa.SegmentInfo, the class branch 17 returns.
                            // It stays null when field 8 is absent.
                            segmentInfoList = SafeParcelHelper.createTypedList(parcel, header, fa.SegmentInfo.CREATOR);
                            break;
                        case 9:
                            intField9 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 10:
                            longField10 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 11:
                            booleanField11 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 17 reads a nested MediaInfo at 2, an int at 3, a boolean at 4, doubles at 5 to
            // 7, a long array at 8 and a string at 9 into fa.SegmentInfo. The three doubles
            // default to 0.0.
            case 17: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                MediaInfo mediaInfo = null;
                int intField3 = 0;
                boolean booleanField4 = false;
                double doubleField5 = 0.0;
                double doubleField6 = 0.0;
                double doubleField7 = 0.0;
                long[] longArrayField8 = null;
                String stringField9 = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new fa.SegmentInfo(mediaInfo, intField3, booleanField4, doubleField5, doubleField6,
                                doubleField7, longArrayField8, stringField9);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            // The nested MediaInfo is read with the library's MediaInfo.CREATOR,
                            // the same call branches 13 and 18 make for their field 2.
                            mediaInfo = (MediaInfo) SafeParcelHelper.createParcelable(parcel, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            intField3 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 4:
                            booleanField4 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        case 5:
                            doubleField5 = SafeParcelHelper.readDouble(header, parcel);
                            break;
                        case 6:
                            doubleField6 = SafeParcelHelper.readDouble(header, parcel);
                            break;
                        case 7:
                            doubleField7 = SafeParcelHelper.readDouble(header, parcel);
                            break;
                        case 8:
                            longArrayField8 = SafeParcelHelper.createLongArray(header, parcel);
                            break;
                        case 9:
                            stringField9 = SafeParcelHelper.createString(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // PlaybackStatus uses numbers 2 to 22 with no gaps. Four nested objects, from 19 to 22,
            // stay null when absent.
            case 18: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                // Twenty-one locals cover fields 2 to 22, one each, and their order matches the
                // PlaybackStatus constructor arguments.
                MediaInfo mediaInfo = null;
                long longField3 = 0L;
                int intField4 = 0;
                double doubleField5 = 0.0;
                int intField6 = 0;
                int intField7 = 0;
                long longField8 = 0L;
                long longField9 = 0L;
                double doubleField10 = 0.0;
                boolean booleanField11 = false;
                long[] longArrayField12 = null;
                int intField13 = 0;
                int intField14 = 0;
                String stringField15 = null;
                int intField16 = 0;
                // segmentInfoList is a raw list of fa.SegmentInfo, the same element class branch
                // 16 reads at field 8.
                ArrayList segmentInfoList = null;
                boolean booleanField18 = false;
                fa.SeekRange seekRange = null;
                fa.Dimensions dimensions = null;
                fa.TimeRange timeRange = null;
                QueueData queueItem = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new PlaybackStatus(mediaInfo, longField3, intField4, doubleField5, intField6,
                                intField7, longField8, longField9, doubleField10, booleanField11, longArrayField12,
                                intField13, intField14, stringField15, intField16, segmentInfoList, booleanField18,
                                seekRange, dimensions, timeRange, queueItem);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            // Field 2 is a whole nested MediaInfo, so one PlaybackStatus can carry
                            // every value branch 10 reads.
                            mediaInfo = (MediaInfo) SafeParcelHelper.createParcelable(parcel, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            longField3 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 4:
                            intField4 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 5:
                            doubleField5 = SafeParcelHelper.readDouble(header, parcel);
                            break;
                        case 6:
                            intField6 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 7:
                            intField7 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 8:
                            longField8 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 9:
                            longField9 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 10:
                            doubleField10 = SafeParcelHelper.readDouble(header, parcel);
                            break;
                        case 11:
                            booleanField11 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        case 12:
                            longArrayField12 = SafeParcelHelper.createLongArray(header, parcel);
                            break;
                        case 13:
                            intField13 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 14:
                            intField14 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 15:
                            stringField15 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 16:
                            intField16 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 17:
                            segmentInfoList = SafeParcelHelper.createTypedList(parcel, header, fa.SegmentInfo.CREATOR);
                            break;
                        case 18:
                            booleanField18 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        case 19:
                            seekRange = (fa.SeekRange) SafeParcelHelper.createParcelable(parcel, header, fa.SeekRange.CREATOR);
                            break;
                        case 20:
                            dimensions = (fa.Dimensions) SafeParcelHelper.createParcelable(parcel, header, fa.Dimensions.CREATOR);
                            break;
                        case 21:
                            timeRange = (fa.TimeRange) SafeParcelHelper.createParcelable(parcel, header, fa.TimeRange.CREATOR);
                            break;
                        case 22:
                            // Field 22 is castmodel.QueueData, read with the same creator as field
                            // 3 of branch 13.
                            queueItem = (QueueData) SafeParcelHelper.createParcelable(parcel, header, QueueData.CREATOR);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 19 builds the library's MediaTrack from fields 2 to 10: a long, two ints, four
            // strings, a string list and a final string.
            case 19: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                long longField2 = 0L;
                int intField3 = 0;
                String stringField4 = null;
                String stringField5 = null;
                String stringField6 = null;
                String stringField7 = null;
                int intField8 = 0;
                ArrayList stringList9 = null;
                String stringField10 = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        // Field 10 goes through AudioController.parseType, like field 6 of branch
                        // 9, while the strings at 4 to 7 are passed as read.
                        return new MediaTrack(longField2, intField3, stringField4, stringField5, stringField6,
                                stringField7, intField8, stringList9, AudioController.parseType(stringField10));
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            longField2 = SafeParcelHelper.readLong(header, parcel);
                            break;
                        case 3:
                            intField3 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 4:
                            stringField4 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 5:
                            stringField5 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 6:
                            stringField6 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 7:
                            stringField7 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 8:
                            intField8 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 9:
                            // createStringList returns the raw ArrayList kept in stringList9,
                            // which is null when field 9 is absent.
                            stringList9 = SafeParcelHelper.createStringList(header, parcel);
                            break;
                        case 10:
                            stringField10 = SafeParcelHelper.createString(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 20 has no local for field 4, so the constructor gets nine values, from fields
            // 2, 3 and 5 to 11.
            case 20: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                String stringField2 = null;
                String stringField3 = null;
                ArrayList stringList5 = null;
                String stringField6 = null;
                Uri uri = null;
                String stringField8 = null;
                String stringField9 = null;
                // Fields 10 and 11 use readBooleanObject into Boolean locals, so an absent field
                // passes null where a plain boolean would pass false.
                Boolean booleanField10 = null;
                Boolean booleanField11 = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new fa.ApplicationMetadata(stringField2, stringField3, stringList5, stringField6,
                                uri, stringField8, stringField9, booleanField10, booleanField11);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 3:
                            stringField3 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 4:
                            // Read to advance the parcel; the list itself is not kept.
                            SafeParcelHelper.createTypedList(parcel, header, oa.ItemInfo.CREATOR);
                            break;
                        case 5:
                            stringList5 = SafeParcelHelper.createStringList(header, parcel);
                            break;
                        case 6:
                            stringField6 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 7:
                            // Field 7 is read with the platform's Uri.CREATOR, the one nested
                            // value in this branch that comes from a platform creator.
                            uri = (Uri) SafeParcelHelper.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 8:
                            stringField8 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 9:
                            stringField9 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 10:
                            booleanField10 = SafeParcelHelper.readBooleanObject(header, parcel);
                            break;
                        case 11:
                            booleanField11 = SafeParcelHelper.readBooleanObject(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // SessionStateInfo gets its string from field 3 only through AudioController.parseType,
            // including when that field is missing.
            case 21: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                // streamInfo is a LoadRequest, the class branch 13 returns, read here as a nested
                // object at field 2.
                LoadRequest streamInfo = null;
                String stringField3 = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new SessionStateInfo(streamInfo, AudioController.parseType(stringField3));
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            streamInfo = (LoadRequest) SafeParcelHelper.createParcelable(parcel, header, LoadRequest.CREATOR);
                            break;
                        case 3:
                            stringField3 = SafeParcelHelper.createString(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 22 reads a float at 2, ints at 3 to 9, 11 and 12, and strings at 10 and 13 into
            // fa.TextStyle. Every number from 2 to 13 is used, and branch 10 nests this class at
            // field 8.
            case 22: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                float floatField2 = 0.0F;
                int intField3 = 0;
                int intField4 = 0;
                int intField5 = 0;
                int intField6 = 0;
                int intField7 = 0;
                int intField8 = 0;
                int intField9 = 0;
                String stringField10 = null;
                int intField11 = 0;
                int intField12 = 0;
                String stringField13 = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        // Absent ints pass 0 and absent strings pass null. An empty object yields
                        // fa.TextStyle with 0.0F first, zeros for the nine ints and null for both
                        // strings.
                        return new fa.TextStyle(floatField2, intField3, intField4, intField5, intField6,
                                intField7, intField8, intField9, stringField10, intField11, intField12,
                                stringField13);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            floatField2 = SafeParcelHelper.readFloat(header, parcel);
                            break;
                        case 3:
                            intField3 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 4:
                            intField4 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 5:
                            intField5 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 6:
                            intField6 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 7:
                            intField7 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 8:
                            intField8 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 9:
                            intField9 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 10:
                            stringField10 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 11:
                            intField11 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 12:
                            intField12 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 13:
                            stringField13 = SafeParcelHelper.createString(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 23 reads two strings, fields 2 and 3, into fa.ImageDetails. Branches 2 and 10
            // nest this same class at their field 13.
            case 23: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                String stringField2 = null;
                String stringField3 = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new fa.ImageDetails(stringField2, stringField3);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 3:
                            stringField3 = SafeParcelHelper.createString(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 24 reads three ints, numbers 2 to 4, into fa.Dimensions, which branch 18 nests
            // at field 20. An empty object gives fa.Dimensions(0, 0, 0).
            case 24: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                int intField2 = 0;
                int intField3 = 0;
                int intField4 = 0;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new fa.Dimensions(intField2, intField3, intField4);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            intField2 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 3:
                            intField3 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 4:
                            intField4 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 25 builds the library's CastDevice from eighteen fields, numbers 2 to 19,
            // passed to the constructor in field-number order.
            case 25: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                String stringField6 = null;
                int intField7 = 0;
                ArrayList itemInfos = null;
                int intField9 = 0;
                // Field 10 is the one int in this branch that starts at -1 instead of 0. An absent
                // field 10 therefore passes -1, while the other absent ints pass 0.
                int intField10 = -1;
                String stringField11 = null;
                String stringField12 = null;
                int intField13 = 0;
                String stringField14 = null;
                // The byte array is set only when field 15 is present; otherwise null is passed as
                // the fourteenth argument.
                byte[] byteArrayField15 = null;
                String stringField16 = null;
                boolean booleanField17 = false;
                // DefaultParcel at field 18 is read with its own CREATOR and passed as the
                // seventeenth constructor argument.
                DefaultParcel defaultParcel = null;
                Integer integerField19 = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new CastDevice(stringField2, stringField3, stringField4, stringField5, stringField6,
                                intField7, itemInfos, intField9, intField10, stringField11, stringField12,
                                intField13, stringField14, byteArrayField15, stringField16, booleanField17,
                                defaultParcel, integerField19);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 3:
                            stringField3 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 4:
                            stringField4 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 5:
                            stringField5 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 6:
                            stringField6 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 7:
                            intField7 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 8:
                            // itemInfos is a raw list of oa.ItemInfo, the same element creator
                            // branches 14, 15 and 20 use.
                            itemInfos = SafeParcelHelper.createTypedList(parcel, header, oa.ItemInfo.CREATOR);
                            break;
                        case 9:
                            intField9 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 10:
                            intField10 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 11:
                            stringField11 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 12:
                            stringField12 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 13:
                            intField13 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 14:
                            stringField14 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 15:
                            byteArrayField15 = SafeParcelHelper.createByteArray(header, parcel);
                            break;
                        case 16:
                            stringField16 = SafeParcelHelper.createString(header, parcel);
                            break;
                        case 17:
                            booleanField17 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        case 18:
                            defaultParcel = (DefaultParcel) SafeParcelHelper.createParcelable(parcel, header, DefaultParcel.CREATOR);
                            break;
                        case 19: {
                            // A zero size marks an absent (null) Integer.
                            int size = SafeParcelHelper.readSize(header, parcel);
                            if (size == 0) {
                                integerField19 = null;
                            } else {
                                // As in branch 9, a non-zero size is checked against 4, the byte
                                // count of one int, before that int is read and autoboxed.
                                SafeParcelHelper.checkSize(parcel, size, 4);
                                integerField19 = parcel.readInt();
                            }
                            break;
                        }
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            // Type 26 wraps a single platform Intent read at field 1 with Intent.CREATOR. With no
            // fields the wrapper receives null.
            case 26: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                Intent intent = null;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        return new ma.IntentWrapper(intent);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intent = (Intent) SafeParcelHelper.createParcelable(parcel, header, Intent.CREATOR);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
            case 27: {
                // Type 27 is the one branch with no object header, no end and no field loop. It
                // reads one strong binder from the current position and wraps it, so ensureAtEnd
                // is not called here.
                IBinder binder = parcel.readStrongBinder();
                return new ma.BinderWrapper(binder);
            }
            // Every type number not listed above, including negatives and anything above 27,
            // reaches this branch and builds FallbackParcel from fields 1 to 4.
            default: {
                int end = SafeParcelHelper.validateObjectHeader(parcel);
                int intField1 = 0;
                int intField2 = 0;
                int intField3 = 0;
                // booleanField4 starts true, so an absent field 4 yields true. It is the only
                // plain boolean local in this method whose default is not false.
                boolean booleanField4 = true;

                do {
                    if (parcel.dataPosition() >= end) {
                        SafeParcelHelper.ensureAtEnd(end, parcel);
                        // An empty object gives FallbackParcel(0, 0, 0, true).
                        return new com.google.android.gms.common.api.FallbackParcel(intField1, intField2, intField3,
                                booleanField4);
                    }

                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 2:
                            intField2 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 3:
                            intField3 = SafeParcelHelper.readInt(header, parcel);
                            break;
                        case 4:
                            booleanField4 = SafeParcelHelper.readBoolean(header, parcel);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(header, parcel);
                    }
                } while (true);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array whose element class matches what createFromParcel returns for the same
        // type number, with the requested length. A negative size makes the array creation throw
        // NegativeArraySizeException.
        switch (type) {
            case 0:
                return new FocusChangeListener[size];
            case 1:
                return new ImmersiveRunnable[size];
            case 2:
                return new fa.AdBreakInfo[size];
            case 3:
                return new fa.SessionInfo[size];
            case 4:
                return new fa.Vector3[size];
            case 5:
                return new fa.Orientation[size];
            case 6:
                return new fa.TextTrackStyle[size];
            case 7:
                return new ProgressInfo[size];
            case 8:
                return new fa.ImageSource[size];
            case 9:
                return new MediaError[size];
            case 10:
                return new MediaInfo[size];
            case 11:
                return new fa.TimeRange[size];
            case 12:
                return new fa.SeekRange[size];
            case 13:
                return new LoadRequest[size];
            // Types 14 and 16 give arrays of two different classes that share the simple name
            // QueueData: fa.QueueData for 14 and castmodel.QueueData for 16.
            case 14:
                return new fa.QueueData[size];
            case 15:
                return new ContainerMetadata[size];
            case 16:
                return new QueueData[size];
            case 17:
                return new fa.SegmentInfo[size];
            case 18:
                return new PlaybackStatus[size];
            case 19:
                return new MediaTrack[size];
            case 20:
                return new fa.ApplicationMetadata[size];
            case 21:
                return new SessionStateInfo[size];
            case 22:
                return new fa.TextStyle[size];
            case 23:
                return new fa.ImageDetails[size];
            case 24:
                return new fa.Dimensions[size];
            case 25:
                return new CastDevice[size];
            case 26:
                return new ma.IntentWrapper[size];
            // Type 27 has an array class here even though its create branch reads no header.
            case 27:
                return new ma.BinderWrapper[size];
            // This default matches the default of createFromParcel, so any unlisted number gives
            // FallbackParcel arrays.
            default:
                return new com.google.android.gms.common.api.FallbackParcel[size];
        }
    }
}
