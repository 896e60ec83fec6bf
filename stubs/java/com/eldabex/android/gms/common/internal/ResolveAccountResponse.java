// Stand-in for the ads SDK's account resolve response parcel.
package com.eldabex.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.android.gms.common.ConnectionResult;

public class ResolveAccountResponse implements Parcelable {
  public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new d();
  final int a;
  final IBinder b;
  private final ConnectionResult result;
  private final boolean fromCrossClientAuth;
  private final boolean saveDefaultAccount;

  ResolveAccountResponse(int versionCode, IBinder accountAccessor, ConnectionResult result,
      boolean fromCrossClientAuth, boolean saveDefaultAccount) {
    a = versionCode;
    b = accountAccessor;
    this.result = result;
    this.fromCrossClientAuth = fromCrossClientAuth;
    this.saveDefaultAccount = saveDefaultAccount;
  }

  public ConnectionResult b() {
    return result;
  }

  public boolean c() {
    return fromCrossClientAuth;
  }

  public boolean d() {
    return saveDefaultAccount;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    d.a(this, parcel, flags);
  }
}
