/*
 * Declares two remote calls that take an AdRequestInfoParcel: zzd returns an AdResponseParcel,
 * while zza takes an aa instead.
 */
package com.eldabex.android.gms.ads.internal.request;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface x
  extends IInterface
{
  public abstract void zza(AdRequestInfoParcel request, aa callback)
    throws RemoteException;
  
  public abstract AdResponseParcel zzd(AdRequestInfoParcel request)
    throws RemoteException;
}
