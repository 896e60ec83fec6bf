// Stand-in for the ads SDK's account resolve request parcel.
package com.eldabex.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.android.gms.auth.api.signin.GoogleSignInAccount;

public class ResolveAccountRequest implements Parcelable {
  public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new c();
  final int a;
  private final Account account;
  private final int sessionId;
  private final GoogleSignInAccount signInAccount;

  ResolveAccountRequest(int versionCode, Account account, int sessionId, GoogleSignInAccount signInAccount) {
    a = versionCode;
    this.account = account;
    this.sessionId = sessionId;
    this.signInAccount = signInAccount;
  }

  public Account a() {
    return account;
  }

  public int b() {
    return sessionId;
  }

  public GoogleSignInAccount c() {
    return signInAccount;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    c.a(this, parcel, flags);
  }
}
