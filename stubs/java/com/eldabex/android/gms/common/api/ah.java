// Stand-in for the ads SDK's API exception whose status has a resolution.
package com.eldabex.android.gms.common.api;

public class ah extends ae {
  public ah(Status status) {
    super(status);
  }
}
