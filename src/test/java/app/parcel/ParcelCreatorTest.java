/*
 * Checks ParcelCreator, which reads a parcel into one of many model classes picked by an integer
 * type, by writing safe-parcel layouts and reading them back. The helpers write headers whose low
 * 16 bits hold a field number and high 16 bits its byte size, with 0xFFFF meaning the size follows
 * in the next int. read rewinds to position 0 before creating, so each step that reuses the parcel
 * first empties it with setDataSize(0). The parcel is recycled after each test.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;

import app.castmodel.LoadRequest;

import castmodel.ContainerMetadata;
import castmodel.QueueData;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.common.api.FallbackParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import fa.ApplicationMetadata;
import fa.Dimensions;

import java.util.Arrays;

import ma.BinderWrapper;

import oa.ItemInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Parcels are laid out by hand the way a safe-parcel sender writes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelCreatorTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own parcel.
     */
    private final Parcel parcel = Parcel.obtain();

    @After
    public void recycle() {
        parcel.recycle();
    }

    // A block with the size patched in afterwards: the object header (20293) or a field.
    private int begin(int id) {
        // 0xFFFF in the high half means the real size is the next int, written as 0 here until end
        // patches it.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        // Returns where the body starts; end relies on the size word sitting just before this
        // position.
        return parcel.dataPosition();
    }

    private void end(int start) {
        int end = parcel.dataPosition();
        // Writes the body length into the size word 4 bytes before the body, then restores the
        // write position; a body of two putInt calls is 16 bytes.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private void putInt(int id, int value) {
        // Header with size 4 in the high half, then the value itself.
        parcel.writeInt((4 << 16) | id);
        parcel.writeInt(value);
    }

    private void putString(int id, String value) {
        int start = begin(id);
        parcel.writeString(value);
        end(start);
    }

    private Object read(int type) {
        // Rewinds so every read starts at the first header.
        parcel.setDataPosition(0);
        return new ParcelCreator(type).createFromParcel(parcel);
    }

    @Test
    public void constructorLayoutTakesFieldsByNumber() {
        int object = begin(20293);
        // Fields arrive out of order, unknown field 9 is skipped by its size, and field 2 appears
        // twice: the later 7 wins, while field 3, never written, stays 0.
        putInt(4, 3);
        putString(9, "unknown");
        putInt(2, 1);
        putInt(2, 7);
        end(object);

        Dimensions dimensions = (Dimensions) read(24);

        assertEquals(7, dimensions.intField2);
        assertEquals(0, dimensions.intField3);
        assertEquals(3, dimensions.intField4);
        // The reader must stop exactly at the end of the data, having consumed every byte.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test
    public void assignedLayoutsReadNestedObjectsAndLists() {
        int object = begin(20293);
        putString(2, "queue-1");
        putInt(7, 2);
        // Field 6 wraps a whole nested object; the ends run innermost first so each size covers
        // what lies inside it.
        int field = begin(6);
        int container = begin(20293);
        putString(3, "Album");
        int list = begin(4);
        // A typed list: a count of 1, then a marker of 1 before the element's own object.
        parcel.writeInt(1);
        parcel.writeInt(1);
        int section = begin(20293);
        putInt(4, 5);
        end(section);
        end(list);
        end(container);
        end(field);
        // Written without helpers: field 10 declares 8 bytes for a long, field 11 declares 4 for
        // an int read as a boolean.
        parcel.writeInt((8 << 16) | 10);
        parcel.writeLong(1234L);
        parcel.writeInt((4 << 16) | 11);
        parcel.writeInt(1);
        end(object);

        QueueData queue = (QueueData) read(16);

        assertEquals("queue-1", queue.id);
        assertEquals(2, queue.repeatMode);
        assertEquals(1234L, queue.startTime);
        assertTrue(queue.shuffle);
        // Fields absent from the parcel come back null, not empty.
        assertNull(queue.items);
        ContainerMetadata metadata = queue.containerMetadata;
        assertEquals("Album", metadata.title);
        assertNull(metadata.images);
        assertEquals(1, metadata.sections.size());
        assertEquals(5, ((fa.QueueData) metadata.sections.get(0)).intField4);
    }

    @Test
    public void nullableIntegerAndCustomData() {
        int object = begin(20293);
        putInt(4, 9);
        // A bare header for field 4 with size 0; this later copy replaces the 9, and a zero-size
        // integer field reads as null.
        parcel.writeInt(4);
        // Custom data arrives as a JSON string and is parsed into an object.
        putString(6, "{\"reason\":\"x\"}");
        end(object);

        MediaError error = (MediaError) read(9);

        assertNull(error.integerField4);
        assertEquals("x", error.customData.optString("reason"));

        parcel.setDataSize(0);
        object = begin(20293);
        putInt(4, 0);
        end(object);
        error = (MediaError) read(9);
        // A real 0 must stay distinct from the null case above, and with no field 6 customData
        // stays null.
        assertEquals(Integer.valueOf(0), error.integerField4);
        assertNull(error.customData);

        parcel.setDataSize(0);
        object = begin(20293);
        // An 8-byte size on the integer field is rejected instead of being cut down.
        parcel.writeInt((8 << 16) | 4);
        parcel.writeLong(1L);
        end(object);
        assertThrows(SafeParcelReader.ParseException.class, () -> read(9));
    }

    @Test
    public void booleanObjectsUriAndDroppedImages() {
        int object = begin(20293);
        // A list field with one nested image object; only the booleans, URI and string list are
        // checked afterwards.
        int images = begin(4);
        parcel.writeInt(1);
        parcel.writeInt(1);
        int image = begin(20293);
        putInt(3, 640);
        end(image);
        end(images);
        int uri = begin(7);
        Uri.writeToParcel(parcel, Uri.parse("https://example.com/app"));
        end(uri);
        int names = begin(5);
        parcel.writeStringList(Arrays.asList("a", "b"));
        end(names);
        // Field 11 holds 1 and reads as Boolean.TRUE, while field 10, never written, stays null
        // rather than false.
        putInt(11, 1);
        end(object);

        ApplicationMetadata metadata = (ApplicationMetadata) read(20);

        assertNull(metadata.booleanField10);
        assertEquals(Boolean.TRUE, metadata.booleanField11);
        assertEquals(Uri.parse("https://example.com/app"), metadata.uri);
        assertEquals(Arrays.asList("a", "b"), metadata.stringList5);
    }

    @Test
    public void binderTypeReadsOneStrongBinder() {
        Binder binder = new Binder();
        // Type 27 has no object header: the parcel holds only the binder, which comes back as the
        // same instance.
        parcel.writeStrongBinder(binder);

        assertSame(binder, ((BinderWrapper) read(27)).binder);
    }

    @Test
    public void unknownTypeReadsTheDefaultLayout() {
        int object = begin(20293);
        // Type 99 maps to FallbackParcel, whose field 4 reads true even though it is never
        // written.
        putInt(1, 4);
        putInt(3, 6);
        end(object);

        FallbackParcel result = (FallbackParcel) read(99);

        assertEquals(4, result.intField1);
        assertEquals(6, result.intField3);
        assertTrue(result.booleanField4);
        // Type -1 also gives arrays of the fallback class.
        assertTrue(new ParcelCreator(-1).newArray(0) instanceof FallbackParcel[]);
    }

    @Test
    public void emptyObjectsGiveDefaultsAndArraysOfTheSameClass() {
        // Every type from 0 to 28 must read an empty object, and newArray must give an array of
        // the class it creates.
        for (int type = 0; type <= 28; type++) {
            parcel.setDataSize(0);
            if (type == 27) {
                // Type 27 reads a binder instead of an object, so it gets one.
                parcel.writeStrongBinder(new Binder());
            } else {
                end(begin(20293));
            }
            Object created = read(type);
            Object[] array = new ParcelCreator(type).newArray(2);
            assertEquals(2, array.length);
            assertEquals(created.getClass(), array.getClass().getComponentType());
        }
        parcel.setDataSize(0);
        end(begin(20293));
        CastDevice device = (CastDevice) read(25);
        // CastDevice has non-zero defaults: -1 for field 10 and null for the boxed field 19.
        assertEquals(-1, device.intField10);
        assertNull(device.integerField19);
        // A negative size reaches array creation and throws.
        assertThrows(NegativeArraySizeException.class, () -> new ParcelCreator(3).newArray(-1));
    }

    @Test
    public void malformedSectionsAreErrors() {
        parcel.writeInt(0xFFFF0000 | 20293);
        // The object claims 400 bytes, more than the parcel holds, so reading fails.
        parcel.writeInt(400);
        putInt(2, 1);
        assertThrows(SafeParcelReader.ParseException.class, () -> read(24));

        parcel.setDataSize(0);
        // A block numbered 1234 instead of the object header is rejected.
        end(begin(1234));
        assertThrows(SafeParcelReader.ParseException.class, () -> read(24));

        // Field 2 claims 8 bytes, which runs past the object's declared end.
        parcel.setDataSize(0);
        parcel.writeInt(0xFFFF0000 | 20293);
        parcel.writeInt(8);
        parcel.writeInt((8 << 16) | 5);
        parcel.writeLong(1L);
        assertThrows(SafeParcelReader.ParseException.class, () -> read(24));
    }

    @Test
    public void readParcelableFindsTheCreator() {
        // readParcelable reads this class name first, then finds that class's CREATOR and reads
        // the object that follows.
        parcel.writeString(LoadRequest.class.getName());
        int object = begin(20293);
        int ids = begin(7);
        // Field 7 holds a long array inside a size block.
        parcel.writeLongArray(new long[] {3L, 4L});
        end(ids);
        putInt(4, 0);
        end(object);
        parcel.writeString(ItemInfo.class.getName());
        object = begin(20293);
        putInt(1, 1);
        putInt(4, 480);
        end(object);
        parcel.setDataPosition(0);

        LoadRequest request = parcel.readParcelable(getClass().getClassLoader(), LoadRequest.class);
        ItemInfo image = parcel.readParcelable(getClass().getClassLoader(), ItemInfo.class);

        assertArrayEquals(new long[] {3L, 4L}, request.longArrayField7);
        // A stored 0 reads as Boolean.FALSE, while an absent object field such as queueData stays
        // null.
        assertEquals(Boolean.FALSE, request.booleanField4);
        assertNull(request.queueData);
        // Field 4 of ItemInfo lands in height.
        assertEquals(480, image.height);
    }
}
