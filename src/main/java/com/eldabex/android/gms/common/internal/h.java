/*
 * Turns a ConnectionResult or Status into an ae result, choosing the ah subclass when status.c()
 * is true and plain ae otherwise.
 */
package com.eldabex.android.gms.common.internal;

import com.eldabex.android.gms.common.ConnectionResult;
import com.eldabex.android.gms.common.api.Status;

public class h {
  public static com.eldabex.android.gms.common.api.ae a(ConnectionResult result) {
    // Copies the result's c(), e() and d() into a new Status, then reuses the Status overload.
    return a(new Status(result.c(), result.e(), result.d()));
  }

  public static com.eldabex.android.gms.common.api.ae a(Status status) {
    return status.c() ? new com.eldabex.android.gms.common.api.ah(status)
        : new com.eldabex.android.gms.common.api.ae(status);
  }
}
