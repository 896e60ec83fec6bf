// Stand-in for the ads SDK's connection-failed listener.
package com.eldabex.android.gms.common.api;

public interface t {
}
