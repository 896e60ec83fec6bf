// Stand-in for the ads SDK's account authorisation request parcel.
package com.eldabex.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.android.gms.common.api.Scope;

public class AuthAccountRequest implements Parcelable {
  public static final Parcelable.Creator<AuthAccountRequest> CREATOR = new j();
  final int a;
  final IBinder b;
  final Scope[] c;
  final Integer d;
  final Integer e;

  AuthAccountRequest(int versionCode, IBinder accountAccessor, Scope[] scopes,
      Integer serviceResultCode, Integer authServiceRequestCode) {
    a = versionCode;
    b = accountAccessor;
    c = scopes;
    d = serviceResultCode;
    e = authServiceRequestCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    j.a(this, parcel, flags);
  }
}
