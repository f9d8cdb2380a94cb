/*
 * Thin static wrappers over SafeParcelReader that swap the argument order, so field readers take
 * the header before the parcel. Each wrapper forwards its call unchanged and returns the reader's
 * result. Reading an object starts with validateObjectHeader, which gives the end position. Fields
 * are then read by their headers, and unknown ones are skipped. Reading finishes with ensureAtEnd,
 * given the end position from the first step. checkSize is the only method here with its own
 * logic.
 */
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
    public static int validateObjectHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    /**
     * Throws a ParseException when the parcel position is not exactly at end, that is, when the
     * object's fields were not consumed exactly.
     */
    public static void ensureAtEnd(int end, Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    /**
     * Advances past a field whose id the caller does not recognise, using the size recorded in its
     * header.
     */
    public static void skipUnknownField(int header, Parcel parcel) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static int readSize(int header, Parcel parcel) {
        return SafeParcelReader.readSize(parcel, header);
    }

    // Checks a size already read; reads nothing.
    public static void checkSize(Parcel parcel, int size, int expected) {
        // For example, size 3 against an expected 4 gives "Expected size 4 got 3 (0x3)"; the
        // parcel is passed along with the exception.
        if (size != expected) {
            throw new SafeParcelReader.ParseException("Expected size " + expected + " got " + size + " (0x"
                    + Integer.toHexString(size) + ")", parcel);
        }
    }

    public static int readInt(int header, Parcel parcel) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static long readLong(int header, Parcel parcel) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static double readDouble(int header, Parcel parcel) {
        return SafeParcelReader.readDouble(parcel, header);
    }

    public static float readFloat(int header, Parcel parcel) {
        return SafeParcelReader.readFloat(parcel, header);
    }

    public static boolean readBoolean(int header, Parcel parcel) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    /**
     * Unlike readBoolean, this returns a Boolean object that may be null, so a caller can tell an
     * absent value from false.
     */
    public static Boolean readBooleanObject(int header, Parcel parcel) {
        return SafeParcelReader.readBooleanObject(parcel, header);
    }

    public static String createString(int header, Parcel parcel) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static String[] createStringArray(int header, Parcel parcel) {
        return SafeParcelReader.createStringArray(parcel, header);
    }

    public static ArrayList createStringList(int header, Parcel parcel) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    public static long[] createLongArray(int header, Parcel parcel) {
        return SafeParcelReader.createLongArray(parcel, header);
    }

    public static byte[] createByteArray(int header, Parcel parcel) {
        return SafeParcelReader.createByteArray(parcel, header);
    }

    public static Bundle createBundle(int header, Parcel parcel) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    /**
     * Nested readers keep the parcel-first order; the creator builds the nested object from its
     * own section of the parcel.
     */
    public static Object createParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static ArrayList createTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }
}
