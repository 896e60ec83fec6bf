/*
 * Adapts the ad base class to a bridge object m supplied at construction: every overridden hook
 * forwards its arguments to the bridge and returns its result unchanged, and a() exposes the
 * bridge.
 */
package com.eldabex.android.gms.common.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public class e extends ad {
  private final com.eldabex.android.gms.common.api.m a;

  public e(Context context, Looper looper, int serviceFlag,
      com.eldabex.android.gms.common.api.s connectionCallbacks,
      com.eldabex.android.gms.common.api.t onConnectionFailedListener,
      w clientSettings, com.eldabex.android.gms.common.api.m serviceBridge) {
    // The base constructor takes the client settings before the two listeners, a different order
    // from this constructor's parameters.
    super(context, looper, serviceFlag, clientSettings, connectionCallbacks,
        onConnectionFailedListener);
    this.a = serviceBridge;
  }

  public com.eldabex.android.gms.common.api.m a() {
    return this.a;
  }

  @Override
  protected void zzc(int i, IInterface iInterface) {
    this.a.a(i, iInterface);
  }

  @Override
  protected IInterface zzh(IBinder iBinder) {
    return this.a.a(iBinder);
  }

  @Override
  protected String zzjx() {
    return this.a.a();
  }

  @Override
  protected String zzjy() {
    return this.a.b();
  }
}
