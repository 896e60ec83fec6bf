// Stand-in for the ads SDK's connection callbacks.
package com.eldabex.android.gms.common.api;

public interface s {
}
