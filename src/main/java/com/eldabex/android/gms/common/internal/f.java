/*
 * Looks up string resources by name within the resource package that owns a known bundled string
 * id.
 */
package com.eldabex.android.gms.common.internal;

import android.content.Context;
import android.content.res.Resources;

import com.lanvafen.v8launcher.AppResourceIds;

public class f {

  private final Resources a;
  private final String b_3;

  public f(
      Context context) {
    b.a(context);
    a = context.getResources();
    // package that owns the bundled Play services string resources
    b_3 = this.a
        .getResourcePackageName(AppResourceIds.common_google_play_services_unknown_issue);
  }

  public String a(String name) {
    int resId = this.a.getIdentifier(name, "string", this.b_3);
    // getIdentifier returns 0 when no string of that name exists in the package, so the lookup
    // yields null instead of calling getString with an invalid id.
    if (resId == 0) {
      return null;
    }
    return this.a.getString(resId);
  }
}
