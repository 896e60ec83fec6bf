// Stand-in for the ads SDK's large-parcel carrier (carries nothing).
package com.eldabex.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

public final class LargeParcelTeleporter implements Parcelable {
  public static final Parcelable.Creator<LargeParcelTeleporter> CREATOR = new Parcelable.Creator<LargeParcelTeleporter>() {
    @Override
    public LargeParcelTeleporter createFromParcel(Parcel parcel) {
      return new LargeParcelTeleporter();
    }

    @Override
    public LargeParcelTeleporter[] newArray(int size) {
      return new LargeParcelTeleporter[size];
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
