// Stand-in for the ads SDK's safe-browsing config parcel (carries no config).
package com.eldabex.android.gms.ads.internal.safebrowsing;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeBrowsingConfigParcel implements Parcelable {
  public static final Parcelable.Creator<SafeBrowsingConfigParcel> CREATOR = new Parcelable.Creator<SafeBrowsingConfigParcel>() {
    @Override
    public SafeBrowsingConfigParcel createFromParcel(Parcel parcel) {
      return new SafeBrowsingConfigParcel();
    }

    @Override
    public SafeBrowsingConfigParcel[] newArray(int size) {
      return new SafeBrowsingConfigParcel[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes nothing; the SDK's class parcels its configuration fields.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
  }
}
