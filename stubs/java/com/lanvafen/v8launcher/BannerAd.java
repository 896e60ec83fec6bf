// Stand-in for the banner ads SDK's banner: loads no ad and reports onAdFailedToLoad; nothing sent.
package com.lanvafen.v8launcher;

import android.content.Context;

public class BannerAd extends AdView {
    private AdEventListener listener;

    public BannerAd(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdFailedToLoad(this, AdError.NO_FILL);
        }
    }

    public void destroy() {
        listener = null;
    }
}
