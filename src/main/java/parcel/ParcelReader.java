package parcel;

import android.os.BadParcelableException;
import android.os.Parcel;

/**
 * Reads what app.parcel.ParcelWriter writes. Each field starts with one int holding the field id
 * in the low 16 bits and the size in the high 16 bits; 0xffff there means the real byte length
 * follows in the next int. An object starts with such a header under id 0x4F45.
 */
public class ParcelReader {
  private static final int OBJECT_HEADER = 0x4F45;

  /** Reads the object header and returns the position where the object ends. */
  public static int beginObjectHeader(Parcel in) {
    int header = readHeader(in);
    int size = readSize(in, header);
    int start = in.dataPosition();
    if (getFieldId(header) != OBJECT_HEADER) {
      throw new BadParcelableException(
          "Expected object header, got 0x" + Integer.toHexString(header));
    }
    int end = start + size;
    if (end < start || end > in.dataSize()) {
      throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
    }
    return end;
  }

  /** Checks that the fields were read up to the end that beginObjectHeader returned. */
  public static void finishObjectHeader(Parcel in, int end) {
    if (in.dataPosition() != end) {
      throw new BadParcelableException("Overread allowed size end=" + end);
    }
  }

  public static int readHeader(Parcel in) {
    return in.readInt();
  }

  public static int getFieldId(int header) {
    return header & 0xffff;
  }

  public static void skipUnknownField(Parcel in, int header) {
    int size = readSize(in, header);
    in.setDataPosition(in.dataPosition() + size);
  }

  public static int readInt(Parcel in, int header) {
    checkSize(in, header, 4);
    return in.readInt();
  }

  /** A field written with size 0 (a null kept by includeIfNull) reads as null. */
  public static String readString(Parcel in, int header) {
    int size = readSize(in, header);
    int start = in.dataPosition();
    if (size == 0) {
      return null;
    }
    String value = in.readString();
    in.setDataPosition(start + size);
    return value;
  }

  private static int readSize(Parcel in, int header) {
    int size = header >>> 16;
    return size == 0xffff ? in.readInt() : size;
  }

  private static void checkSize(Parcel in, int header, int expected) {
    int size = readSize(in, header);
    if (size != expected) {
      throw new BadParcelableException("Expected size " + expected + " got " + size
          + " (0x" + Integer.toHexString(size) + ") for field " + getFieldId(header));
    }
  }
}
