// Stand-in for the ads SDK's API call status.
package com.eldabex.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
  final int a;
  final String b;
  private final PendingIntent c;

  public Status(int statusCode, String message, PendingIntent resolution) {
    a = statusCode;
    b = message;
    c = resolution;
  }

  // Whether the failure has a resolution to start.
  public boolean c() {
    return c != null;
  }
}
