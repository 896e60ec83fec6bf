// Stand-in for the ads SDK's ad-response callback stub: wraps a binder as an aa.
package com.eldabex.android.gms.ads.internal.request;

import android.os.IBinder;
import android.os.IInterface;

public final class ab {
  public static aa a(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdResponseListener");
    return local instanceof aa ? (aa) local : () -> binder;
  }
}
