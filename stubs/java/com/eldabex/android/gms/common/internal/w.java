// Stand-in for the ads SDK's client settings.
package com.eldabex.android.gms.common.internal;

public class w {
}
