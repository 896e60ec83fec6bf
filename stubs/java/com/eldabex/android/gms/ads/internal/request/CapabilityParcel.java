// Stand-in for the ads SDK's device capability parcel.
package com.eldabex.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

public final class CapabilityParcel implements Parcelable {
  public static final Parcelable.Creator<CapabilityParcel> CREATOR = new w();
  public final int a;
  public final boolean b;
  public final boolean c;
  public final boolean d;

  public CapabilityParcel(int versionCode, boolean b, boolean c, boolean d) {
    a = versionCode;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    w.a(this, out, flags);
  }
}
