// Stand-in for the banner ads SDK's ad event listener.
package com.lanvafen.v8launcher;

public interface AdEventListener {
    void onAdClicked(AdView adView);

    void onAdFailedToLoad(AdView adView, AdError error);

    void onAdLoaded(AdView adView);
}
