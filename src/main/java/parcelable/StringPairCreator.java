/*
 * Rebuilds a zza from a Parcel by walking the fields of one parcel object until the read position
 * reaches its end offset. Field 1 becomes the first string and field 2 the second, and any other
 * id is skipped. A missing field stays null, and a repeated id keeps the last value read.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

import com.google.android.gms.appset.zza;

public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value marks where this object's fields end, so the loop below stops there.
        int objectHeader = ParcelReader.beginObjectHeader(parcel);
        String firstString = null;
        String secondString = null;
        while (parcel.dataPosition() < objectHeader) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    // Skipping reads past an unknown field's data, which keeps the next header
                    // read aligned.
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    secondString = ParcelReader.readString(parcel, header);
                }
            } else {
                firstString = ParcelReader.readString(parcel, header);
            }
        }
        // Uses the same end value that beginObjectHeader returned, once the loop has finished.
        ParcelReader.finishObjectHeader(parcel, objectHeader);
        return new zza(firstString, secondString);
    }

    @Override
    public final Object[] newArray(int size) {
        // Gives a typed zza array so that Parcelable array reads get the right element type.
        return new zza[size];
    }
}
