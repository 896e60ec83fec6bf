// Stand-in for the ads SDK's auto-click protection config parcel.
package com.eldabex.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class AutoClickProtectionConfigurationParcel implements Parcelable {
  public static final Parcelable.Creator<AutoClickProtectionConfigurationParcel> CREATOR = new v();
  public final int a;
  public final boolean b;
  public final List<String> c;

  public AutoClickProtectionConfigurationParcel(int versionCode, boolean enabled, List<String> allowedUrls) {
    a = versionCode;
    b = enabled;
    c = allowedUrls;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    v.a(this, out, flags);
  }
}
