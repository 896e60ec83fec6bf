// Stand-in for the ads SDK's ad-response callback binder interface.
package com.eldabex.android.gms.ads.internal.request;

import android.os.IInterface;

public interface aa extends IInterface {
}
