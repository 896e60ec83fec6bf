/*
 * Listener subclass for the search page banner. b() records an AD_SEARCH_BANNER event and stores
 * the current date as yyyy-MM-dd under the ad_banner_last_click_time preference; a() does nothing.
 */
package com.lanvafen.v8launcher.widget;

import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class SearchBannerAdListener extends com.eldabex.android.gms.ads.a {
    final SearchPage page;

    SearchBannerAdListener(SearchPage searchPage) {
        page = searchPage;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        AdClickHelper.openAdClick("AD_SEARCH_BANNER");
        long time = System.currentTimeMillis();
        // The date is formatted in the device's default time zone, so the stored day follows local
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(new Date(time));
        SystemUtils.setStringPref(page.getContext(), "ad_banner_last_click_time", dateString);
    }
}
