/*
 * Writes values into an Android Parcel as tagged fields. Each field starts with an int whose low
 * 16 bits hold the field id and whose high 16 bits hold the payload size. Fixed-size values go
 * through writeHeader with a known size. Variable-size values go through writeLengthPlaceholder
 * instead: it sets the high half to 0xffff and reserves a length int, which fillLength patches
 * once the payload is written. beginHeader and finishHeader wrap a whole object the same way, so
 * field writes go between them.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelWriter {
  // Opens the object header (id 0x4F45); close it with finishHeader
  public static int beginHeader(Parcel out) {
    // Returns the data position just after the reserved length int; keep it and pass it to
    // finishHeader after the last field is written.
    return writeLengthPlaceholder(out, 0x4F45);
  }

  /**
   * startOffset must be the value beginHeader returned, and only appends may happen in between, or
   * the length is written into the wrong int.
   */
  public static void finishHeader(Parcel out, int startOffset) {
    fillLength(out, startOffset);
  }

  public static void writeBoolean(Parcel out, int field, boolean val) {
    // Header example: field 2 with size 4 encodes as 2 | 4 << 16 = 0x00040002, and the boolean is
    // stored as a full int, 1 or 0.
    writeHeader(out, field, 4);
    out.writeInt(val ? 1 : 0);
  }

  public static void writeBundle(Parcel out, int field, Bundle bundle, boolean includeIfNull) {
    if (bundle == null) {
      // A null value with includeIfNull writes only a header with size 0, so the field is present
      // but empty; without it nothing is written. Every nullable writer below follows this rule.
      if (includeIfNull) {
        writeHeader(out, field, 0);
      }
      return;
    }
    int start = writeLengthPlaceholder(out, field);
    out.writeBundle(bundle);
    fillLength(out, start);
  }

  public static void writeByteArray(Parcel out, int field, byte[] bytes, boolean includeIfNull) {
    if (bytes == null) {
      if (includeIfNull) {
        writeHeader(out, field, 0);
      }
      return;
    }
    int start = writeLengthPlaceholder(out, field);
    out.writeByteArray(bytes);
    fillLength(out, start);
  }

  public static void writeFloat(Parcel out, int field, float val) {
    writeHeader(out, field, 4);
    out.writeFloat(val);
  }

  public static void writeBinder(Parcel out, int field, IBinder binder, boolean includeIfNull) {
    if (binder == null) {
      if (includeIfNull) {
        writeHeader(out, field, 0);
      }
      return;
    }
    int start = writeLengthPlaceholder(out, field);
    out.writeStrongBinder(binder);
    fillLength(out, start);
  }

  public static void writeInt(Parcel out, int field, int val) {
    writeHeader(out, field, 4);
    out.writeInt(val);
  }

  public static void writeIntArray(Parcel out, int field, int[] ints, boolean includeIfNull) {
    if (ints == null) {
      if (includeIfNull) {
        writeHeader(out, field, 0);
      }
      return;
    }
    int start = writeLengthPlaceholder(out, field);
    out.writeIntArray(ints);
    fillLength(out, start);
  }

  public static void writeIntegerList(Parcel out, int field, List<Integer> list, boolean includeIfNull) {
    if (list == null) {
      if (includeIfNull) {
        writeHeader(out, field, 0);
      }
      return;
    }
    int start = writeLengthPlaceholder(out, field);
    int size = list.size();
    out.writeInt(size);
    for (int i = 0; i < size; i++) {
      // Each element is unboxed for writeInt, so a null element throws NullPointerException
      // partway through the field.
      out.writeInt(list.get(i));
    }
    fillLength(out, start);
  }

  public static void writeLong(Parcel out, int field, long val) {
    writeHeader(out, field, 8);
    out.writeLong(val);
  }

  public static void writeParcel(Parcel out, int field, Parcel parcel, boolean includeIfNull) {
    if (parcel == null) {
      if (includeIfNull) {
        writeHeader(out, field, 0);
      }
      return;
    }
    int start = writeLengthPlaceholder(out, field);
    // Copies the source parcel's bytes from offset 0 to its dataSize as this field's payload.
    out.appendFrom(parcel, 0, parcel.dataSize());
    fillLength(out, start);
  }

  public static void writeParcelable(Parcel out, int field, Parcelable val, int flags, boolean includeIfNull) {
    if (val == null) {
      if (includeIfNull) {
        writeHeader(out, field, 0);
      }
      return;
    }
    int start = writeLengthPlaceholder(out, field);
    // A single Parcelable gets no presence int of its own, unlike array and list elements; the
    // field's length slot covers its bytes.
    val.writeToParcel(out, flags);
    fillLength(out, start);
  }

  public static void writeString(Parcel out, int field, String var, boolean includeIfNull) {
    if (var == null) {
      if (includeIfNull) {
        writeHeader(out, field, 0);
      }
      return;
    }
    int start = writeLengthPlaceholder(out, field);
    out.writeString(var);
    fillLength(out, start);
  }

  public static void writeStringArray(Parcel out, int field, String[] val, boolean includeIfNull) {
    if (val == null) {
      if (includeIfNull) {
        writeHeader(out, field, 0);
      }
      return;
    }
    int start = writeLengthPlaceholder(out, field);
    out.writeStringArray(val);
    fillLength(out, start);
  }

  public static void writeStringList(Parcel out, int field, List<String> list, boolean includeIfNull) {
    if (list == null) {
      if (includeIfNull) {
        writeHeader(out, field, 0);
      }
      return;
    }
    int start = writeLengthPlaceholder(out, field);
    out.writeStringList(list);
    fillLength(out, start);
  }

  public static <T extends Parcelable> void writeParcelableArray(Parcel out, int field, T[] array, int flags, boolean includeIfNull) {
    if (array == null) {
      if (includeIfNull) {
        writeHeader(out, field, 0);
      }
      return;
    }
    int start = writeLengthPlaceholder(out, field);
    final int length = array.length;
    // The element count comes first, then one entry per element in array order.
    out.writeInt(length);
    for (int i = 0; i < length; ++i) {
      T val = array[i];
      // A null element is written as a lone 0 int, while a present one gets a length-prefixed body
      // from writeParcelableBody.
      if (val == null) {
        out.writeInt(0);
      } else {
        writeParcelableBody(out, val, flags);
      }
    }
    fillLength(out, start);
  }

  public static <T extends Parcelable> void writeParcelableList(
      Parcel out, int field, List<T> list, boolean includeIfNull) {
    if (list == null) {
      if (includeIfNull) {
        writeHeader(out, field, 0);
      }
      return;
    }
    int start = writeLengthPlaceholder(out, field);
    final int size = list.size();
    out.writeInt(size);
    for (int i = 0; i < size; i++) {
      T val = list.get(i);
      if (val == null) {
        out.writeInt(0);
      } else {
        // List elements are always written with flags 0; only the array variant forwards the
        // caller's flags.
        writeParcelableBody(out, val, 0);
      }
    }
    fillLength(out, start);
  }

  // Writes a field header with a placeholder length; fillLength patches in the real length
  private static int writeLengthPlaceholder(Parcel out, int field) {
    // Setting the high 16 bits to 0xffff marks a variable-length field; for example, field 5
    // becomes 0xffff0005, and the following zero int is the length slot.
    out.writeInt(0xffff0000 | field);
    out.writeInt(0);
    // The returned position is where the payload starts, and fillLength measures the length from
    // it.
    return out.dataPosition();
  }

  private static void fillLength(Parcel out, int start) {
    int end = out.dataPosition();
    // start - 4 is the length slot. For example, with start 16 and end 40 it writes 24 at offset
    // 12, then moves back to 40 so later writes append.
    out.setDataPosition(start - 4);
    out.writeInt(end - start);
    out.setDataPosition(end);
  }

  private static void writeHeader(Parcel out, int field, int size) {
    // << binds tighter than |, so this is field | (size << 16); a field id above 0xffff would
    // spill into the size bits.
    out.writeInt(field | size << 16);
  }

  private static <T extends Parcelable> void writeParcelableBody(Parcel out, T val, int flags) {
    int storedPosition = out.dataPosition();
    // The 1 is overwritten below with the byte length of the body written after it.
    out.writeInt(1);
    int startPosition = out.dataPosition();
    val.writeToParcel(out, flags);
    int endPosition = out.dataPosition();
    out.setDataPosition(storedPosition);
    out.writeInt(endPosition - startPosition);
    out.setDataPosition(endPosition);
  }
}
