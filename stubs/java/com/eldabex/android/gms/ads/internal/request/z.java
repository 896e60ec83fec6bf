// Stand-in for the ads SDK's ad-request service proxy: sends the calls of x over the binder (transactions as in y).
package com.eldabex.android.gms.ads.internal.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class z implements x {
  private final IBinder a;

  z(IBinder binder) {
    a = binder;
  }

  @Override
  public IBinder asBinder() {
    return a;
  }

  private Parcel a(AdRequestInfoParcel request) {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken("com.google.android.gms.ads.internal.request.IAdRequestService");
    if (request != null) {
      data.writeInt(1);
      request.writeToParcel(data, 0);
    } else {
      data.writeInt(0);
    }
    return data;
  }

  @Override
  public void zza(AdRequestInfoParcel request, aa callback) throws RemoteException {
    Parcel data = a(request);
    Parcel reply = Parcel.obtain();
    try {
      data.writeStrongBinder(callback != null ? callback.asBinder() : null);
      a.transact(2, data, reply, 0);
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public AdResponseParcel zzd(AdRequestInfoParcel request) throws RemoteException {
    Parcel data = a(request);
    Parcel reply = Parcel.obtain();
    try {
      a.transact(1, data, reply, 0);
      reply.readException();
      return reply.readInt() != 0 ? AdResponseParcel.CREATOR.createFromParcel(reply) : null;
    } finally {
      reply.recycle();
      data.recycle();
    }
  }
}
