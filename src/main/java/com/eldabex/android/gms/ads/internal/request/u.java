/*
 * Converts AdResponseParcel to and from an Android Parcel under numeric field ids, and acts as the
 * Parcelable.Creator that rebuilds it. The static writer emits fields in ascending id order
 * between an opening c.a(out) call and a closing c.a(out, start). The reader walks tagged entries
 * until the end offset from a.b(source), then hands every collected value, in id order, to one
 * constructor. Writer ids and reader cases must stay in step: ids 16, 17, 20, 27 and 41 appear in
 * neither.
 */
package com.eldabex.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.eldabex.android.gms.ads.internal.safebrowsing.SafeBrowsingConfigParcel;
import com.eldabex.android.gms.common.internal.safeparcel.a;
import com.eldabex.android.gms.common.internal.safeparcel.b;
import com.eldabex.android.gms.common.internal.safeparcel.c;

import java.util.ArrayList;

public class u
  implements Parcelable.Creator
{
  // Writes each field under its safe-parcel field id.
  static void a(AdResponseParcel response, Parcel out, int flags)
  {
    // start is kept so the closing c.a(out, start) can refer back to where this object's data
    // began, and every field write must sit between the two calls.
    int start = c.a(out);
    c.a(out, 1, response.a);
    c.a(out, 2, response.b, false);
    c.a(out, 3, response.c, false);
    c.a(out, 4, response.d, false);
    c.a(out, 5, response.e);
    c.a(out, 6, response.f, false);
    c.a(out, 7, response.g);
    c.a(out, 8, response.h);
    c.a(out, 9, response.i);
    c.a(out, 10, response.j, false);
    c.a(out, 11, response.k);
    c.a(out, 12, response.l);
    c.a(out, 13, response.m, false);
    c.a(out, 14, response.n);
    c.a(out, 15, response.o, false);
    c.a(out, 18, response.p);
    c.a(out, 19, response.q, false);
    c.a(out, 21, response.r, false);
    c.a(out, 22, response.s);
    c.a(out, 23, response.t);
    c.a(out, 24, response.u_2);
    c.a(out, 25, response.v);
    c.a(out, 26, response.w);
    // Only the nested parcelable fields (ids 28, 33, 37 and 44) receive the caller's flags; the
    // other writes take just the id, the value and, where present, a false argument.
    c.a(out, 28, response.x, flags, false);
    c.a(out, 29, response.y, false);
    c.a(out, 30, response.z, false);
    c.a(out, 31, response.A);
    c.a(out, 32, response.B);
    c.a(out, 33, response.C, flags, false);
    c.a(out, 34, response.D, false);
    c.a(out, 35, response.E, false);
    c.a(out, 36, response.F);
    c.a(out, 37, response.G, flags, false);
    c.a(out, 38, response.H);
    c.a(out, 39, response.I, false);
    c.a(out, 40, response.J, false);
    c.a(out, 42, response.K);
    c.a(out, 43, response.L, false);
    c.a(out, 44, response.M, flags, false);
    c.a(out, 45, response.N, false);
    c.a(out, 46, response.O);
    c.a(out, start);
  }
  
  /**
   * Backs newArray: a zero size gives an empty array, and a negative size throws
   * NegativeArraySizeException.
   */
  public AdResponseParcel[] a(int size)
  {
    return new AdResponseParcel[size];
  }
  
  public AdResponseParcel a(Parcel source)
  {
    // end bounds the loop below. Each field variable starts at its type's default (0, 0L, false or
    // null), and that default is what the constructor gets for any id missing from the parcel.
    int end = a.b(source);
    int field1 = 0;
    String field2 = null;
    String field3 = null;
    ArrayList field4 = null;
    int field5 = 0;
    ArrayList field6 = null;
    long field7 = 0L;
    boolean field8 = false;
    long field9 = 0L;
    ArrayList field10 = null;
    long field11 = 0L;
    int field12 = 0;
    String field13 = null;
    long field14 = 0L;
    String field15 = null;
    boolean field18 = false;
    String field19 = null;
    String field21 = null;
    boolean field22 = false;
    boolean field23 = false;
    boolean field24 = false;
    boolean field25 = false;
    boolean field26 = false;
    LargeParcelTeleporter teleporter = null;
    String field29 = null;
    String field30 = null;
    boolean field31 = false;
    boolean field32 = false;
    RewardItemParcel rewardItem = null;
    ArrayList field34 = null;
    ArrayList field35 = null;
    boolean field36 = false;
    AutoClickProtectionConfigurationParcel autoClickProtection = null;
    boolean field38 = false;
    String field39 = null;
    ArrayList field40 = null;
    boolean field42 = false;
    String field43 = null;
    SafeBrowsingConfigParcel safeBrowsingConfig = null;
    String field45 = null;
    boolean field46 = false;
    // Entries may come in any order, and each case overwrites its variable, so a repeated id keeps
    // the last value read.
    while (source.dataPosition() < end)
    {
      int header = a.a(source);
      // The reader call in each case must match the variable's type: a.d feeds ints, a.c booleans,
      // a.f longs, a.h Strings and a.o lists, while the four nested types go through a.a with
      // their own CREATOR. For example, id 7 lands in the long field7 and id 8 in the boolean
      // field8.
      switch (a.a(header))
      {
      // An id with no case, such as 16, is passed to a.b(source, header) and stored nowhere, and
      // the loop then moves on to the next header.
      default: 
        a.b(source, header);
        break;
      case 1: 
        field1 = a.d(source, header);
        break;
      case 2: 
        field2 = a.h(source, header);
        break;
      case 3: 
        field3 = a.h(source, header);
        break;
      case 4: 
        field4 = a.o(source, header);
        break;
      case 5: 
        field5 = a.d(source, header);
        break;
      case 6: 
        field6 = a.o(source, header);
        break;
      case 7: 
        field7 = a.f(source, header);
        break;
      case 8: 
        field8 = a.c(source, header);
        break;
      case 9: 
        field9 = a.f(source, header);
        break;
      case 10: 
        field10 = a.o(source, header);
        break;
      case 11: 
        field11 = a.f(source, header);
        break;
      case 12: 
        field12 = a.d(source, header);
        break;
      case 13: 
        field13 = a.h(source, header);
        break;
      case 14: 
        field14 = a.f(source, header);
        break;
      case 15: 
        field15 = a.h(source, header);
        break;
      case 18: 
        field18 = a.c(source, header);
        break;
      case 19: 
        field19 = a.h(source, header);
        break;
      case 21: 
        field21 = a.h(source, header);
        break;
      case 22: 
        field22 = a.c(source, header);
        break;
      case 23: 
        field23 = a.c(source, header);
        break;
      case 24: 
        field24 = a.c(source, header);
        break;
      case 25: 
        field25 = a.c(source, header);
        break;
      case 26: 
        field26 = a.c(source, header);
        break;
      case 28: 
        teleporter = (LargeParcelTeleporter)a.a(source, header, LargeParcelTeleporter.CREATOR);
        break;
      case 29: 
        field29 = a.h(source, header);
        break;
      case 30: 
        field30 = a.h(source, header);
        break;
      case 31: 
        field31 = a.c(source, header);
        break;
      case 32: 
        field32 = a.c(source, header);
        break;
      case 33: 
        rewardItem = (RewardItemParcel)a.a(source, header, RewardItemParcel.CREATOR);
        break;
      case 34: 
        field34 = a.o(source, header);
        break;
      case 35: 
        field35 = a.o(source, header);
        break;
      case 36: 
        field36 = a.c(source, header);
        break;
      case 37: 
        autoClickProtection = (AutoClickProtectionConfigurationParcel)a.a(source, header, AutoClickProtectionConfigurationParcel.CREATOR);
        break;
      case 38: 
        field38 = a.c(source, header);
        break;
      case 39: 
        field39 = a.h(source, header);
        break;
      case 40: 
        field40 = a.o(source, header);
        break;
      case 42: 
        field42 = a.c(source, header);
        break;
      case 43: 
        field43 = a.h(source, header);
        break;
      case 44: 
        safeBrowsingConfig = (SafeBrowsingConfigParcel)a.a(source, header, SafeBrowsingConfigParcel.CREATOR);
        break;
      case 45: 
        field45 = a.h(source, header);
        break;
      case 46: 
        field46 = a.c(source, header);
      }
    }
    // The loop must stop exactly on end. A position past end means the last entry was read beyond
    // this object's bounds, so b is thrown with end in its message.
    if (source.dataPosition() != end) {
      throw new b("Overread allowed size end=" + end, source);
    }
    // Arguments follow ascending field ids, matching the writer. A new field needs a writer line,
    // a variable, a case and a slot in this call.
    return new AdResponseParcel(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field18, field19, field21, field22, field23, field24, field25, field26, teleporter, field29, field30, field31, field32, rewardItem, field34, field35, field36, autoClickProtection, field38, field39, field40, field42, field43, safeBrowsingConfig, field45, field46);
  }
  
  @Override
  public Object createFromParcel(Parcel source)
  {
    // Delegates to the typed reader, so callers holding the raw Creator still get an
    // AdResponseParcel.
    return a(source);
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return a(size);
  }
}
