/*
 * Writes and reads CapabilityParcel as an int under id 1, followed by booleans under ids 2, 3 and
 * 4, all between the opening and closing c.a calls. Reading stops at the end offset from
 * a.b(source). Ids that are not present keep 0 or false, and b is thrown if the position
 * overshoots end.
 */
package com.eldabex.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.android.gms.common.internal.safeparcel.a;
import com.eldabex.android.gms.common.internal.safeparcel.b;
import com.eldabex.android.gms.common.internal.safeparcel.c;

public class w
  implements Parcelable.Creator
{
  static void a(CapabilityParcel capability, Parcel out, int flags)
  {
    int start = c.a(out);
    c.a(out, 1, capability.a);
    c.a(out, 2, capability.b);
    c.a(out, 3, capability.c);
    c.a(out, 4, capability.d);
    c.a(out, start);
  }
  
  public CapabilityParcel[] a(int size)
  {
    return new CapabilityParcel[size];
  }
  
  public CapabilityParcel a(Parcel source)
  {
    // The declarations are not in id order, so check the case labels: field2 takes id 2 and field3
    // takes id 3, and the constructor receives them in id order 1 to 4.
    boolean field4 = false;
    int end = a.b(source);
    int field1 = 0;
    boolean field3 = false;
    boolean field2 = false;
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
        field3 = a.c(source, header);
        break;
      case 4: 
        field4 = a.c(source, header);
      }
    }
    if (source.dataPosition() != end) {
      throw new b("Overread allowed size end=" + end, source);
    }
    return new CapabilityParcel(field1, field2, field3, field4);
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
