/*
 * Builds a one-line description of an object: each call to a records a key=value entry, and
 * toString wraps the entries, in the order added, in braces after the target's simple class name.
 */
package com.eldabex.android.gms.common.internal;

import java.util.ArrayList;
import java.util.List;

public final class bi {
  private final Object b_3;
  private final List a;

  bi(Object target) {
    this.b_3 = b.a(target);
    this.a = new ArrayList();
  }

  public bi a(String key, Object value) {
    List list = a;
    String k = (String) b.a((Object) key);
    // A null value becomes the text null rather than failing.
    String v = String.valueOf(String.valueOf(value));
    StringBuilder buffer = new StringBuilder(
        (String.valueOf(k).length() + 1) + String.valueOf(v).length());
    buffer.append(k).append("=").append(v);

    list.add(buffer.toString());
    return this;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(100).append(
        this.b_3.getClass().getSimpleName()).append('{');
    int size = this.a.size();
    // Entries a=1 and b=2 on a target of class Foo give Foo{a=1, b=2}; with no entries the result
    // is Foo{}.
    for (int i = 0; i < size; i++) {
      sb.append((String) this.a.get(i));
      if (i < size - 1) {
        sb.append(", ");
      }
    }
    return sb.append('}').toString();
  }
}
