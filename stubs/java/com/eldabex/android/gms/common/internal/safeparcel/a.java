// Stand-in for the ads SDK's safe-parcel reader: reads the (id, length) field headers that c writes.
package com.eldabex.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class a {
  public static int a(Parcel parcel) {
    return parcel.readInt();
  }

  /**
   * Returns the whole header; the SDK's reader keeps only its low 16 bits as the field id.
   */
  public static int a(int header) {
    return header;
  }

  // Reads the object header and returns the position where the object ends.
  public static int b(Parcel parcel) {
    int header = a(parcel);
    int length = parcel.readInt();
    if (header != c.OBJECT_HEADER) {
      throw new b("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
    }
    // Unlike the SDK's reader, this stub doesn't throw when the end lies outside the parcel.
    return parcel.dataPosition() + length;
  }

  public static void b(Parcel parcel, int header) {
    int length = parcel.readInt();
    parcel.setDataPosition(parcel.dataPosition() + length);
  }

  public static boolean c(Parcel parcel, int header) {
    parcel.readInt();
    return parcel.readInt() != 0;
  }

  public static int d(Parcel parcel, int header) {
    parcel.readInt();
    return parcel.readInt();
  }

  public static Integer e(Parcel parcel, int header) {
    return parcel.readInt() == 0 ? null : parcel.readInt();
  }

  public static long f(Parcel parcel, int header) {
    parcel.readInt();
    return parcel.readLong();
  }

  public static String h(Parcel parcel, int header) {
    return parcel.readInt() == 0 ? null : parcel.readString();
  }

  public static IBinder i(Parcel parcel, int header) {
    return parcel.readInt() == 0 ? null : parcel.readStrongBinder();
  }

  public static Bundle j(Parcel parcel, int header) {
    return parcel.readInt() == 0 ? null : parcel.readBundle();
  }

  public static ArrayList<String> o(Parcel parcel, int header) {
    return parcel.readInt() == 0 ? null : parcel.createStringArrayList();
  }

  public static <T> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
  }

  public static <T> T[] b(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    return parcel.readInt() == 0 ? null : parcel.createTypedArray(creator);
  }
}
