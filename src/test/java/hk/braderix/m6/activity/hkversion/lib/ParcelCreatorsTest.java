/*
 * Checks that the two parcel creators read objects written with ParcelWriter. Each object has a
 * header, then numbered fields, and its size is filled in by finishHeader. written() builds such
 * an object from two given fields, optionally with fields the creators do not know placed around
 * them. The creators must read the known fields, skip the unknown ones, and throw
 * BadParcelableException for a parcel with no header or for a size that does not fit.
 */
package hk.braderix.m6.activity.hkversion.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.BadParcelableException;
import android.os.Parcel;

import com.google.android.gms.appset.zza;
import com.google.android.gms.appset.zzc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.parcel.ParcelWriter;
import parcelable.StringIntCreator;
import parcelable.StringPairCreator;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {

    /** An object of two fields written by ParcelWriter, with unknown fields of both size forms around them. */
    private static Parcel written(boolean withUnknownFields, Field first, Field second) {
        // The fields are written in this order: unknown long 9, the first field, unknown integer
        // list 7, the second field. The position is reset to 0 so the creator reads from the
        // header.
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginHeader(parcel);
        if (withUnknownFields) {
            ParcelWriter.writeLong(parcel, 9, 42L);
        }
        first.write(parcel);
        if (withUnknownFields) {
            ParcelWriter.writeIntegerList(parcel, 7, List.of(1, 2, 3), false);
        }
        second.write(parcel);
        ParcelWriter.finishHeader(parcel, start);
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * Lets each test pass in the write of one field.
     */
    private interface Field {
        void write(Parcel parcel);
    }

    @Test
    public void theStringPairCreatorReadsBothStringsAndSkipsUnknownFields() {
        Field id = p -> ParcelWriter.writeString(p, 1, "app-set-id", false);
        Field name = p -> ParcelWriter.writeString(p, 2, "hk.braderix.m6", false);
        // The parcel read here carries the unknown fields 9 and 7.
        zza read = (zza) new StringPairCreator().createFromParcel(written(true, id, name));

        // written again by the appset library itself, it gives the bytes ParcelWriter gives
        Parcel again = Parcel.obtain();
        read.writeToParcel(again, 0);
        // The object's own writeToParcel gives the same bytes as ParcelWriter with only fields 1
        // and 2, so the unknown fields were dropped and the known ones were kept as written.
        assertArrayEquals(written(false, id, name).marshall(), again.marshall());
    }

    @Test
    public void theStringIntCreatorReadsTheStringAndTheIntAndSkipsUnknownFields() {
        zzc read = (zzc) new StringIntCreator().createFromParcel(written(true,
                p -> ParcelWriter.writeString(p, 1, "app-set-id", false), p -> ParcelWriter.writeInt(p, 2, 2)));
        // Field 1 is read as the string, and field 2 as the int.
        assertEquals("app-set-id", read.zzb());
        assertEquals(2, read.zza());
    }

    @Test
    public void aParcelThatIsNoObjectOrOverrunsItsObjectOrItsFieldIsRefused() {
        // These fields have no object header before them, so reading is refused.
        Parcel notAnObject = Parcel.obtain();
        ParcelWriter.writeString(notAnObject, 1, "app-set-id", false);
        notAnObject.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> new StringIntCreator().createFromParcel(notAnObject));

        // an int field that claims 8 bytes: the reader refuses the size
        Parcel badSize = Parcel.obtain();
        int start = ParcelWriter.beginHeader(badSize);
        // The header int carries the field id 2 in the low 16 bits and the size 8 in the high 16
        // bits: 2 | (8 << 16) = 0x00080002.
        badSize.writeInt(2 | 8 << 16);
        badSize.writeLong(2L);
        ParcelWriter.finishHeader(badSize, start);
        badSize.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> new StringIntCreator().createFromParcel(badSize));

        // an object that claims 4 bytes and holds a longer string field
        Parcel overrun = Parcel.obtain();
        // This header is written by hand; the next int, 4, is the object size it claims, shorter
        // than the string field that follows.
        overrun.writeInt(0xffff0000 | 0x4F45);
        overrun.writeInt(4);
        ParcelWriter.writeString(overrun, 1, "app-set-id", false);
        overrun.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> new StringPairCreator().createFromParcel(overrun));
    }
}
