/*
 * Converts ResolveAccountResponse to and from a Parcel by numbered field ids. Id 1 is the version
 * code, 2 the binder in response.b, 3 the ConnectionResult from b(), and 4 and 5 the booleans from
 * c() and d(). The reader rebuilds the response with the constructor in that same id order, and
 * the Parcelable.Creator methods delegate to the typed a overloads.
 */
package com.eldabex.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.android.gms.common.ConnectionResult;

public class d implements Parcelable.Creator {
  static void a(ResolveAccountResponse response, Parcel parcel,
      int flags) {
    int i = com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 1, response.a);
    com.eldabex.android.gms.common.internal.safeparcel.c
        .a(parcel, 2, response.b, false);
    com.eldabex.android.gms.common.internal.safeparcel.c
        .a(parcel, 3, response.b(), flags, false);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 4, response.c());
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 5, response.d());
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, i);
  }

  public ResolveAccountResponse a(Parcel parcel) {
    // Absent fields keep defaults: false for both flags, null for the binder and result, 0 for the
    // version code.
    boolean mIsSaveDefaultAccount = false;
    int validateObjectHeader = com.eldabex.android.gms.common.internal.safeparcel.a.b(parcel);
    boolean mFromCrossClientAuth = false;
    IBinder mAccountAccessorBinder = null;
    ConnectionResult mConnectionResult = null;
    int mVersionCode = 0;
    // Loops while the parcel position is below the end value found above, dispatching on the id
    // derived from each value read into i.
    while (parcel.dataPosition() < validateObjectHeader) {
      int i = com.eldabex.android.gms.common.internal.safeparcel.a.a(parcel);
      switch (com.eldabex.android.gms.common.internal.safeparcel.a.a(i)) {
        case 1:
          mVersionCode = com.eldabex.android.gms.common.internal.safeparcel.a.d(parcel, i);
          break;
        case 2:
          mAccountAccessorBinder = com.eldabex.android.gms.common.internal.safeparcel.a.i(parcel, i);
          break;
        case 3:
          mConnectionResult = (ConnectionResult) com.eldabex.android.gms.common.internal.safeparcel.a
              .a(parcel, i, ConnectionResult.CREATOR);
          break;
        case 4:
          // Ids 4 and 5 are both booleans, so swapping them in either the writer or the reader
          // would exchange the two flags without any error.
          mFromCrossClientAuth = com.eldabex.android.gms.common.internal.safeparcel.a.c(parcel, i);
          break;
        case 5:
          mIsSaveDefaultAccount = com.eldabex.android.gms.common.internal.safeparcel.a.c(parcel, i);
          break;
        default:
          com.eldabex.android.gms.common.internal.safeparcel.a.b(parcel, i);
          break;
      }
    }
    // Finishing anywhere but exactly at the end value throws, reporting that end in the message.
    if (parcel.dataPosition() == validateObjectHeader) {
      return new ResolveAccountResponse(mVersionCode, mAccountAccessorBinder, mConnectionResult,
          mFromCrossClientAuth, mIsSaveDefaultAccount);
    }
    throw new com.eldabex.android.gms.common.internal.safeparcel.b(new StringBuilder(37)
        .append("Overread allowed size end=")
        .append(validateObjectHeader)
        .toString(), parcel);
  }

  public ResolveAccountResponse[] a(int i) {
    return new ResolveAccountResponse[i];
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return a(parcel);
  }

  @Override
  public Object[] newArray(int i) {
    return a(i);
  }
}
