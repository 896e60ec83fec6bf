/*
 * Converts ValidateAccountRequest to and from a Parcel by numbered field ids 1 to 6: version code,
 * client version, the binder in request.b, the Scope array from b(), the extras Bundle from d()
 * and the calling package String from c(). Ids 5 and 6 are written from d() and c() in that order,
 * and the reader maps them back to the extras and package arguments of the constructor. The
 * Parcelable.Creator methods delegate to the typed a overloads.
 */
package com.eldabex.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.android.gms.common.api.Scope;

public class g implements Parcelable.Creator {
  static void a(ValidateAccountRequest request, Parcel parcel,
      int flags) {
    int i = com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 1, request.a);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 2, request.a());
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 3, request.b, false);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 4, request.b(), flags,
        false);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 5, request.d(), false);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 6, request.c(), false);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, i);
  }

  public ValidateAccountRequest a(Parcel parcel) {
    // Fields missing from the parcel stay at these defaults: null for the objects and 0 for both
    // ints.
    String mCallingPackage = null;
    int validateObjectHeader = com.eldabex.android.gms.common.internal.safeparcel.a.b(parcel);
    Bundle mExtraArgs = null;
    Scope[] mScopes = null;
    IBinder mAccountAccessorBinder = null;
    int mVersionCode = 0;
    int mClientVersion = 0;
    // Each pass reads a value into i and dispatches on the id derived from it until the position
    // reaches the end value found above.
    while (parcel.dataPosition() < validateObjectHeader) {
      int i = com.eldabex.android.gms.common.internal.safeparcel.a.a(parcel);
      switch (com.eldabex.android.gms.common.internal.safeparcel.a.a(i)) {
        case 1:
          mVersionCode = com.eldabex.android.gms.common.internal.safeparcel.a.d(parcel, i);
          break;
        case 2:
          mClientVersion = com.eldabex.android.gms.common.internal.safeparcel.a.d(parcel, i);
          break;
        case 3:
          mAccountAccessorBinder = com.eldabex.android.gms.common.internal.safeparcel.a.i(parcel, i);
          break;
        case 4:
          // Decoding uses Scope.CREATOR, matching the Scope array the writer stores under id 4.
          mScopes = (Scope[]) com.eldabex.android.gms.common.internal.safeparcel.a
              .b(parcel, i, Scope.CREATOR);
          break;
        case 5:
          mExtraArgs = com.eldabex.android.gms.common.internal.safeparcel.a.j(parcel, i);
          break;
        case 6:
          mCallingPackage = com.eldabex.android.gms.common.internal.safeparcel.a.h(parcel, i);
          break;
        // Unknown ids are passed to safeparcel.a.b rather than failing here.
        default:
          com.eldabex.android.gms.common.internal.safeparcel.a.b(parcel, i);
          break;
      }
    }
    // Stopping anywhere but exactly at the end value throws, with that end in the message.
    if (parcel.dataPosition() == validateObjectHeader) {
      return new ValidateAccountRequest(mVersionCode, mClientVersion, mAccountAccessorBinder,
          mScopes, mExtraArgs, mCallingPackage);
    }
    throw new com.eldabex.android.gms.common.internal.safeparcel.b(new StringBuilder(37)
        .append("Overread allowed size end=")
        .append(validateObjectHeader)
        .toString(), parcel);
  }

  public ValidateAccountRequest[] a(int i) {
    return new ValidateAccountRequest[i];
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
