// Stand-in for the ads SDK's ad request parcel (carries no request).
package com.eldabex.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdRequestInfoParcel implements Parcelable {
  public static final Parcelable.Creator<AdRequestInfoParcel> CREATOR = new Parcelable.Creator<AdRequestInfoParcel>() {
    @Override
    public AdRequestInfoParcel createFromParcel(Parcel parcel) {
      return new AdRequestInfoParcel();
    }

    @Override
    public AdRequestInfoParcel[] newArray(int size) {
      return new AdRequestInfoParcel[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
  }
}
