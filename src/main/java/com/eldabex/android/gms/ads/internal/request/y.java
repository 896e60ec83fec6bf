/*
 * Server-side Binder stub for x: subclasses implement zza and zzd, and onTransact unpacks incoming
 * transactions into calls on them. Transaction 1 reads an optional request, calls zzd, and writes
 * a presence int followed by the response. Transaction 2 passes the request plus ab.a of a strong
 * binder to zza. zzbe turns an IBinder into an x, preferring the in-process object.
 */
package com.eldabex.android.gms.ads.internal.request;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class y
  extends Binder
  implements x
{
  public y()
  {
    // Registering under this descriptor is what lets queryLocalInterface in zzbe find this object
    // when the caller and the service share a process.
    attachInterface(this, "com.google.android.gms.ads.internal.request.IAdRequestService");
  }
  
  public static x zzbe(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    // Use the local implementation when the binder lives in this process.
    IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
    if ((local != null) && ((local instanceof x))) {
      return (x)local;
    }
    return new z(binder);
  }
  
  @Override
  public IBinder asBinder()
  {
    return this;
  }
  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    AdRequestInfoParcel request;
    switch (code)
    {
    default: 
      return super.onTransact(code, data, reply, flags);
    case 1598968902: 
      // Interface descriptor query.
      reply.writeString("com.google.android.gms.ads.internal.request.IAdRequestService");
      return true;
    case 1: 
      data.enforceInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
      // A leading 0 int means no request was sent, so zzd gets null; a nonzero value means a
      // parcel follows.
      request = data.readInt() != 0 ? (AdRequestInfoParcel)AdRequestInfoParcel.CREATOR.createFromParcel(data) : null;
      AdResponseParcel response = zzd(request);
      reply.writeNoException();
      if (response != null)
      {
        reply.writeInt(1);
        response.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      return true;
    case 2: 
      data.enforceInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
      request = data.readInt() != 0 ? (AdRequestInfoParcel)AdRequestInfoParcel.CREATOR.createFromParcel(data) : null;
      zza(request, ab.a(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    }
  }
}
