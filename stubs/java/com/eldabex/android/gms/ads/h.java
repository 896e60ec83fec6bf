// Stand-in for the ads SDK's ad view: shows no ads, nothing sent.
package com.eldabex.android.gms.ads;

public class h {
  // Resume.
  public void a() {
  }

  // Pause.
  public void b() {
  }

  // Destroy.
  public void c() {
  }
}
