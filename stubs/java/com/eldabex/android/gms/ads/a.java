// Stand-in for the ads SDK's ad listener (b() = ad clicked): no ads, so nothing calls it.
package com.eldabex.android.gms.ads;

public class a {
  public void a() {
  }

  public void b() {
  }
}
