// Stand-in for the ads SDK's account validation request parcel.
package com.eldabex.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.android.gms.common.api.Scope;

public class ValidateAccountRequest implements Parcelable {
  public static final Parcelable.Creator<ValidateAccountRequest> CREATOR = new g();
  final int a;
  final IBinder b;
  private final int c;
  private final Scope[] d;
  private final Bundle e;
  private final String f;

  ValidateAccountRequest(int versionCode, int clientVersion, IBinder accountAccessor, Scope[] scopes,
      Bundle extraArgs, String callingPackage) {
    a = versionCode;
    c = clientVersion;
    b = accountAccessor;
    d = scopes;
    e = extraArgs;
    f = callingPackage;
  }

  public int a() {
    return c;
  }

  public Scope[] b() {
    return d;
  }

  public String c() {
    return f;
  }

  public Bundle d() {
    return e;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    g.a(this, parcel, flags);
  }
}
