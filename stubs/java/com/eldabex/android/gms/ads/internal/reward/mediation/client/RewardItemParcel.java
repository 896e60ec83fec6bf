// Stand-in for the ads SDK's reward item parcel (carries no reward).
package com.eldabex.android.gms.ads.internal.reward.mediation.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class RewardItemParcel implements Parcelable {
  public static final Parcelable.Creator<RewardItemParcel> CREATOR = new Parcelable.Creator<RewardItemParcel>() {
    @Override
    public RewardItemParcel createFromParcel(Parcel parcel) {
      return new RewardItemParcel();
    }

    @Override
    public RewardItemParcel[] newArray(int size) {
      return new RewardItemParcel[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes nothing; the SDK's class parcels its reward type and amount.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
  }
}
