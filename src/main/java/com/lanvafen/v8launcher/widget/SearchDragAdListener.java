/*
 * Ad event listener held by a SearchPageDragView. Its click, load and load-failure callbacks are
 * all empty, so these events trigger nothing here.
 */
package com.lanvafen.v8launcher.widget;

import com.lanvafen.v8launcher.AdEventListener;
import com.lanvafen.v8launcher.AdError;
import com.lanvafen.v8launcher.AdView;

class SearchDragAdListener implements AdEventListener {
    final SearchPageDragView view;

    SearchDragAdListener(SearchPageDragView searchPageDragView) {
        view = searchPageDragView;
    }
    @Override
    public void onAdClicked(AdView adView) {
    }

    @Override
    public void onAdFailedToLoad(AdView adView, AdError error) {
    }

    @Override
    public void onAdLoaded(AdView adView) {
    }
}
