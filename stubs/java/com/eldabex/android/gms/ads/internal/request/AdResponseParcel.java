// Stand-in for the ads SDK's ad response parcel: the fields u writes and reads, by safe-parcel id order.
package com.eldabex.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.eldabex.android.gms.ads.internal.safebrowsing.SafeBrowsingConfigParcel;

import java.util.List;

public final class AdResponseParcel implements Parcelable {
  public static final Parcelable.Creator<AdResponseParcel> CREATOR = new u();
  public final int a;
  public final String b;
  public final String c;
  public final List<String> d;
  public final int e;
  public final List<String> f;
  public final long g;
  public final boolean h;
  public final long i;
  public final List<String> j;
  public final long k;
  public final int l;
  public final String m;
  public final long n;
  public final String o;
  public final boolean p;
  public final String q;
  public final String r;
  public final boolean s;
  public final boolean t;
  public final boolean u_2;
  public final boolean v;
  public final boolean w;
  public final LargeParcelTeleporter x;
  public final String y;
  public final String z;
  public final boolean A;
  public final boolean B;
  public final RewardItemParcel C;
  public final List<String> D;
  public final List<String> E;
  public final boolean F;
  public final AutoClickProtectionConfigurationParcel G;
  public final boolean H;
  public final String I;
  public final List<String> J;
  public final boolean K;
  public final String L;
  public final SafeBrowsingConfigParcel M;
  public final String N;
  public final boolean O;

  public AdResponseParcel(int a, String b, String c, List<String> d, int e, List<String> f, long g,
      boolean h, long i, List<String> j, long k, int l, String m, long n, String o, boolean p,
      String q, String r, boolean s, boolean t, boolean u_2, boolean v, boolean w,
      LargeParcelTeleporter x, String y, String z, boolean A, boolean B, RewardItemParcel C,
      List<String> D, List<String> E, boolean F, AutoClickProtectionConfigurationParcel G, boolean H,
      String I, List<String> J, boolean K, String L, SafeBrowsingConfigParcel M, String N, boolean O) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u_2 = u_2;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
    this.z = z;
    this.A = A;
    this.B = B;
    this.C = C;
    this.D = D;
    this.E = E;
    this.F = F;
    this.G = G;
    this.H = H;
    this.I = I;
    this.J = J;
    this.K = K;
    this.L = L;
    this.M = M;
    this.N = N;
    this.O = O;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    u.a(this, out, flags);
  }
}
