// Stand-in for the ads SDK's service bridge that a client delegates to.
package com.eldabex.android.gms.common.api;

import android.os.IBinder;
import android.os.IInterface;

public interface m {
  void a(int i, IInterface iInterface);

  IInterface a(IBinder iBinder);

  String a();

  String b();
}
