// Stand-in for the ads SDK's OAuth scope parcel.
package com.eldabex.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Scope implements Parcelable {
  public static final Parcelable.Creator<Scope> CREATOR = new Parcelable.Creator<Scope>() {
    @Override
    public Scope createFromParcel(Parcel parcel) {
      return new Scope(parcel.readString());
    }

    @Override
    public Scope[] newArray(int size) {
      return new Scope[size];
    }
  };
  private final String a;

  public Scope(String scopeUri) {
    a = scopeUri;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Plain string only; the SDK's class adds a version code and safe-parcel headers.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(a);
  }
}
