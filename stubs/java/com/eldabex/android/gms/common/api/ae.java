// Stand-in for the ads SDK's API exception.
package com.eldabex.android.gms.common.api;

public class ae extends Exception {
  public ae(Status status) {
    // A null message shows as null; the library shows an empty string.
    super(status.a + ": " + status.b);
  }
}
