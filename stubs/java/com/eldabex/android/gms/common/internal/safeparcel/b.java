// Stand-in for the ads SDK's safe-parcel format exception.
package com.eldabex.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class b extends RuntimeException {
  public b(String message, Parcel parcel) {
    super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
  }
}
