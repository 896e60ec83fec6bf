// Stand-in for the ads SDK's service client base: connects to nothing.
package com.eldabex.android.gms.common.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.eldabex.android.gms.common.api.s;
import com.eldabex.android.gms.common.api.t;

public abstract class ad {
  /**
   * Ignores every argument, whereas the library's client base keeps them to connect its service.
   */
  protected ad(Context context, Looper looper, int serviceFlag, w clientSettings,
      s connectionCallbacks, t onConnectionFailedListener) {
  }

  protected abstract void zzc(int i, IInterface iInterface);

  protected abstract IInterface zzh(IBinder iBinder);

  protected abstract String zzjx();

  protected abstract String zzjy();
}
