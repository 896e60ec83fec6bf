/*
 * Rejects null with an IllegalArgumentException; any other reference returns normally.
 */
package com.eldabex.android.gms.common.internal;

public final class i {
  public static void a(Object reference) {
    if (reference != null) {
      return;
    }
    throw new IllegalArgumentException("null reference");
  }
}
