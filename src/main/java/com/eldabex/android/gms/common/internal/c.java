/*
 * Converts ResolveAccountRequest to and from a Parcel by numbered field ids. The static writer
 * emits field 1 from request.a, 2 from a(), 3 from b() and 4 from c(). The reader maps the same
 * ids back to the version code, account, session id and sign-in account passed to the constructor.
 * createFromParcel and newArray delegate to the typed a overloads.
 */
package com.eldabex.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.android.gms.auth.api.signin.GoogleSignInAccount;

public class c implements Parcelable.Creator {
  static void a(ResolveAccountRequest request, Parcel parcel,
      int flags) {
    int i = com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 1, request.a);
    com.eldabex.android.gms.common.internal.safeparcel.c
        .a(parcel, 2, request.a(), flags, false);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, 3, request.b());
    com.eldabex.android.gms.common.internal.safeparcel.c
        .a(parcel, 4, request.c(), flags, false);
    com.eldabex.android.gms.common.internal.safeparcel.c.a(parcel, i);
  }

  public ResolveAccountRequest a(Parcel parcel) {
    GoogleSignInAccount googleSignInAccount = null;
    int validateObjectHeader = com.eldabex.android.gms.common.internal.safeparcel.a.b(parcel);
    // Fields absent from the parcel keep these defaults: 0 for the ints and null for the two
    // account objects.
    int mVersionCode = 0;
    Account account = null;
    int mSessionId = 0;
    // Reads fields until the parcel position reaches the end value obtained above; each value read
    // into i yields, through safeparcel.a.a, the id that picks the case.
    while (parcel.dataPosition() < validateObjectHeader) {
      int i = com.eldabex.android.gms.common.internal.safeparcel.a.a(parcel);
      switch (com.eldabex.android.gms.common.internal.safeparcel.a.a(i)) {
        case 1:
          mVersionCode = com.eldabex.android.gms.common.internal.safeparcel.a.d(parcel, i);
          break;
        case 2:
          account = (Account) com.eldabex.android.gms.common.internal.safeparcel.a
              .a(parcel, i, Account.CREATOR);
          break;
        case 3:
          mSessionId = com.eldabex.android.gms.common.internal.safeparcel.a.d(parcel, i);
          break;
        case 4:
          googleSignInAccount = (GoogleSignInAccount) com.eldabex.android.gms.common.internal.safeparcel.a
              .a(parcel, i, GoogleSignInAccount.CREATOR);
          break;
        // Ids other than 1 to 4 are passed to safeparcel.a.b instead of raising an error here.
        default:
          com.eldabex.android.gms.common.internal.safeparcel.a.b(parcel, i);
          break;
      }
    }
    // The read must stop exactly at the end position; any other final position throws with the end
    // value in the message.
    if (parcel.dataPosition() == validateObjectHeader) {
      return new ResolveAccountRequest(mVersionCode, account, mSessionId, googleSignInAccount);
    }
    throw new com.eldabex.android.gms.common.internal.safeparcel.b(new StringBuilder(37)
        .append("Overread allowed size end=")
        .append(validateObjectHeader)
        .toString(), parcel);
  }

  /**
   * Returns an array of the requested length with every slot null.
   */
  public ResolveAccountRequest[] a(int i) {
    return new ResolveAccountRequest[i];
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
