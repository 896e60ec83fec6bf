/*
 * Converts AuthAccountRequest to and from a Parcel by numbered field ids: 1 is the version code in
 * a, 2 the binder in b, 3 the Scope array in c, and 4 and 5 the Integer fields d and e. The reader
 * fills the matching locals and passes them to the constructor in id order, and the
 * Parcelable.Creator methods delegate to the typed a overloads.
 */
package com.eldabex.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.android.gms.common.api.Scope;

public class j implements Parcelable.Creator {
  static void a(AuthAccountRequest authAccountRequest, Parcel parcel,
      int flags) {
    int i = com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 1, authAccountRequest.a);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 2, authAccountRequest.b, false);
    com.eldabex.android.gms.common.internal.safeparcel.c
        .a(parcel, 3, authAccountRequest.c, flags, false);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 4, authAccountRequest.d, false);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 5, authAccountRequest.e, false);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, i);
  }

  public AuthAccountRequest a(Parcel parcel) {
    // The two Integer fields stay null rather than 0 when absent, so a missing value stays
    // distinct from zero.
    Integer mServiceResultCode = null;
    int validateObjectHeader = com.eldabex.android.gms.common.internal.safeparcel.a.b(parcel);
    int mVersionCode = 0;
    Scope[] mScopes = null;
    IBinder mAccountAccessorBinder = null;
    Integer mAuthServiceRequestCode = null;
    // Reads until the position reaches the end value found above, dispatching on the id derived
    // from each value read into i.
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
          mScopes = (Scope[]) com.eldabex.android.gms.common.internal.safeparcel.a
              .b(parcel, i, Scope.CREATOR);
          break;
        case 4:
          // Id 4 fills mServiceResultCode and id 5 mAuthServiceRequestCode, matching the writer's
          // fields d and e; both use the same reader, so a swap would go unnoticed.
          mServiceResultCode = com.eldabex.android.gms.common.internal.safeparcel.a.e(parcel, i);
          break;
        case 5:
          mAuthServiceRequestCode = com.eldabex.android.gms.common.internal.safeparcel.a.e(parcel, i);
          break;
        default:
          com.eldabex.android.gms.common.internal.safeparcel.a.b(parcel, i);
          break;
      }
    }
    // Any final position other than the exact end throws, reporting the end in the message.
    if (parcel.dataPosition() == validateObjectHeader) {
      return new AuthAccountRequest(mVersionCode, mAccountAccessorBinder, mScopes,
          mServiceResultCode, mAuthServiceRequestCode);
    }
    throw new com.eldabex.android.gms.common.internal.safeparcel.b(new StringBuilder(37)
        .append("Overread allowed size end=")
        .append(validateObjectHeader)
        .toString(), parcel);
  }

  public AuthAccountRequest[] a(int i) {
    return new AuthAccountRequest[i];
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
