// Stand-in for the ads SDK's connection result: a status code, its resolution and message.
package com.eldabex.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionResult implements Parcelable {
  public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
    @Override
    public ConnectionResult createFromParcel(Parcel parcel) {
      return new ConnectionResult(parcel.readInt(), PendingIntent.readPendingIntentOrNullFromParcel(parcel),
          parcel.readString());
    }

    @Override
    public ConnectionResult[] newArray(int size) {
      return new ConnectionResult[size];
    }
  };
  private final int a;
  private final PendingIntent b;
  private final String c;

  public ConnectionResult(int statusCode, PendingIntent resolution, String message) {
    a = statusCode;
    b = resolution;
    c = message;
  }

  public int c() {
    return a;
  }

  public PendingIntent d() {
    return b;
  }

  public String e() {
    return c;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes plain values here; the SDK's class writes a version code and safe-parcel field headers.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(a);
    PendingIntent.writePendingIntentOrNullToParcel(b, parcel);
    parcel.writeString(c);
  }
}
