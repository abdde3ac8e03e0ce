/*
 * Rebuilds a zzc from a Parcel by walking the fields of one parcel object until the read position
 * reaches its end offset. Field 1 is read as a String, field 2 as an int, and any other id is
 * skipped. A field that never appears keeps its default, null or 0, and a repeated id keeps the
 * last value read.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

import com.google.android.gms.appset.zzc;

public final class StringIntCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value marks where this object's fields end, which is why the loop compares
        // it against dataPosition.
        int objectHeader = ParcelReader.beginObjectHeader(parcel);
        String stringValue = null;
        int intValue = 0;
        while (parcel.dataPosition() < objectHeader) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    // Unknown ids are skipped past their data rather than read, so extra fields do
                    // not derail the reads that follow.
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    intValue = ParcelReader.readInt(parcel, header);
                }
            } else {
                stringValue = ParcelReader.readString(parcel, header);
            }
        }
        // Called once after the loop with the same end value that beginObjectHeader returned.
        ParcelReader.finishObjectHeader(parcel, objectHeader);
        return new zzc(stringValue, intValue);
    }

    @Override
    public final Object[] newArray(int size) {
        // Gives a typed zzc array so that Parcelable array reads get the right element type.
        return new zzc[size];
    }
}
