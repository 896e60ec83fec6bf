/*
 * Banner listener subclass for SearchPageDragView. b() records an AD_SEARCH_BANNER event and saves
 * the current date as yyyy-MM-dd under ad_banner_last_click_time; a() does nothing.
 */
package com.lanvafen.v8launcher.widget;

import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class SearchDragBannerAdListener extends com.eldabex.android.gms.ads.a {
    final SearchPageDragView view;

    SearchDragBannerAdListener(SearchPageDragView searchPageDragView) {
        view = searchPageDragView;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        AdClickHelper.openAdClick("AD_SEARCH_BANNER");
        long time = System.currentTimeMillis();
        // The date is formatted in the device's default time zone, so one value is stored per
        // local day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(new Date(time));
        SystemUtils.setStringPref(view.getContext(), "ad_banner_last_click_time", dateString);
    }
}
