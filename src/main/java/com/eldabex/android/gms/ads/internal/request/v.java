/*
 * Writes and reads AutoClickProtectionConfigurationParcel as three id-tagged entries: an int under
 * id 1, a boolean under id 2 and a list under id 3, in that order between the opening and closing
 * c.a calls. The reader loops until the end offset, leaves 0, false or null for missing ids, and
 * routes unmatched ids through a.b. It throws b unless it stops exactly at end.
 */
package com.eldabex.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.android.gms.common.internal.safeparcel.a;
import com.eldabex.android.gms.common.internal.safeparcel.b;
import com.eldabex.android.gms.common.internal.safeparcel.c;

import java.util.ArrayList;

public class v
  implements Parcelable.Creator
{
  static void a(AutoClickProtectionConfigurationParcel config, Parcel out, int flags)
  {
    int start = c.a(out);
    c.a(out, 1, config.a);
    c.a(out, 2, config.b);
    c.a(out, 3, config.c, false);
    c.a(out, start);
  }
  
  public AutoClickProtectionConfigurationParcel[] a(int size)
  {
    return new AutoClickProtectionConfigurationParcel[size];
  }
  
  /**
   * The locals are declared out of id order, but the constructor call below passes them as ids 1,
   * 2 and 3.
   */
  public AutoClickProtectionConfigurationParcel a(Parcel source)
  {
    boolean field2 = false;
    int end = a.b(source);
    ArrayList field3 = null;
    int field1 = 0;
    while (source.dataPosition() < end)
    {
      int header = a.a(source);
      switch (a.a(header))
      {
      default: 
        a.b(source, header);
        break;
      case 1: 
        field1 = a.d(source, header);
        break;
      case 2: 
        field2 = a.c(source, header);
        break;
      case 3: 
        field3 = a.o(source, header);
      }
    }
    if (source.dataPosition() != end) {
      throw new b("Overread allowed size end=" + end, source);
    }
    return new AutoClickProtectionConfigurationParcel(field1, field2, field3);
  }
  
  @Override
  public Object createFromParcel(Parcel source)
  {
    return a(source);
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return a(size);
  }
}
