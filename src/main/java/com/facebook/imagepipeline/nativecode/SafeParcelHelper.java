package com.facebook.imagepipeline.nativecode;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Safe-parcel reading helpers for ParcelCreator. Most take the field header first and the parcel
 * second; the object-header check, the end check and the nested readers keep their own order.
 */
public final class SafeParcelHelper {
    private SafeParcelHelper() {
    }

    // Reads the object header and returns the position where the object ends.
    public static int X(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static void w(int end, Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void V(int header, Parcel parcel) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static int R(int header, Parcel parcel) {
        return SafeParcelReader.readSize(parcel, header);
    }

    // Checks a size already read; reads nothing.
    public static void Y(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new SafeParcelReader.ParseException("Expected size " + expected + " got " + size + " (0x"
                    + Integer.toHexString(size) + ")", parcel);
        }
    }

    public static int P(int header, Parcel parcel) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static long Q(int header, Parcel parcel) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static double K(int header, Parcel parcel) {
        return SafeParcelReader.readDouble(parcel, header);
    }

    public static float N(int header, Parcel parcel) {
        return SafeParcelReader.readFloat(parcel, header);
    }

    public static boolean I(int header, Parcel parcel) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static Boolean J(int header, Parcel parcel) {
        return SafeParcelReader.readBooleanObject(parcel, header);
    }

    public static String o(int header, Parcel parcel) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static String[] p(int header, Parcel parcel) {
        return SafeParcelReader.createStringArray(parcel, header);
    }

    public static ArrayList q(int header, Parcel parcel) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    public static long[] m(int header, Parcel parcel) {
        return SafeParcelReader.createLongArray(parcel, header);
    }

    public static byte[] k(int header, Parcel parcel) {
        return SafeParcelReader.createByteArray(parcel, header);
    }

    public static Bundle j(int header, Parcel parcel) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static Object n(Parcel parcel, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static ArrayList s(Parcel parcel, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }
}
