// Stand-in for the ads SDK's null check.
package com.eldabex.android.gms.common.internal;

public final class b {
  public static <T> T a(T reference) {
    if (reference == null) {
      throw new NullPointerException("null reference");
    }
    return reference;
  }
}
