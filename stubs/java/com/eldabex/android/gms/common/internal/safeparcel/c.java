// Stand-in for the ads SDK's safe-parcel writer: each field is an (id, length) header and its data.
package com.eldabex.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class c {
  static final int OBJECT_HEADER = 0x4f45;

  /**
   * Always writes the id and then a separate length word; the SDK's writer sets the header's upper
   * 16 bits to 0xffff for that form and, for fixed-size fields such as int, long and boolean,
   * instead packs the length into the header word itself.
   */
  private static int b(Parcel parcel, int id) {
    parcel.writeInt(id);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  // Writes nothing for a null value, or an empty field when writeNull is set.
  private static boolean isNull(Parcel parcel, int id, Object value, boolean writeNull) {
    if (value == null && writeNull) {
      a(parcel, b(parcel, id));
    }
    return value == null;
  }

  public static int a(Parcel parcel) {
    return b(parcel, OBJECT_HEADER);
  }

  // Ends the field or object begun at start by filling in its length.
  public static void a(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  public static void a(Parcel parcel, int id, int value) {
    int start = b(parcel, id);
    parcel.writeInt(value);
    a(parcel, start);
  }

  public static void a(Parcel parcel, int id, long value) {
    int start = b(parcel, id);
    parcel.writeLong(value);
    a(parcel, start);
  }

  public static void a(Parcel parcel, int id, boolean value) {
    a(parcel, id, value ? 1 : 0);
  }

  public static void a(Parcel parcel, int id, Integer value, boolean writeNull) {
    if (!isNull(parcel, id, value, writeNull)) {
      a(parcel, id, value.intValue());
    }
  }

  public static void a(Parcel parcel, int id, String value, boolean writeNull) {
    if (isNull(parcel, id, value, writeNull)) {
      return;
    }
    int start = b(parcel, id);
    parcel.writeString(value);
    a(parcel, start);
  }

  public static void a(Parcel parcel, int id, List<String> value, boolean writeNull) {
    if (isNull(parcel, id, value, writeNull)) {
      return;
    }
    int start = b(parcel, id);
    parcel.writeStringList(value);
    a(parcel, start);
  }

  public static void a(Parcel parcel, int id, IBinder value, boolean writeNull) {
    if (isNull(parcel, id, value, writeNull)) {
      return;
    }
    int start = b(parcel, id);
    parcel.writeStrongBinder(value);
    a(parcel, start);
  }

  public static void a(Parcel parcel, int id, Bundle value, boolean writeNull) {
    if (isNull(parcel, id, value, writeNull)) {
      return;
    }
    int start = b(parcel, id);
    parcel.writeBundle(value);
    a(parcel, start);
  }

  public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
    if (isNull(parcel, id, value, writeNull)) {
      return;
    }
    int start = b(parcel, id);
    value.writeToParcel(parcel, flags);
    a(parcel, start);
  }

  public static <T extends Parcelable> void a(Parcel parcel, int id, T[] value, int flags, boolean writeNull) {
    if (isNull(parcel, id, value, writeNull)) {
      return;
    }
    int start = b(parcel, id);
    parcel.writeTypedArray(value, flags);
    a(parcel, start);
  }
}
