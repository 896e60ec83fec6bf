/*
 * Handles taps on contact result rows. It reads the ContactItemTag and records a MEDIA_SEARCH
 * event. When kind is 1 it passes the number to page.sendSms; any other kind starts an ACTION_CALL
 * intent for a tel: URI.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.lanvafen.v8launcher.utils.AdClickHelper;

class SearchContactClickListener implements View.OnClickListener {
    final SearchPage page;

    SearchContactClickListener(SearchPage searchPage) {
        page = searchPage;
    }

    @Override
    public void onClick(View v) {
        ContactItemTag openItem = (ContactItemTag) v.getTag();
        Log.v("onclickItem", ">>>>");
        if (openItem != null) {
            AdClickHelper.openAdClick("MEDIA_SEARCH");
            if (openItem.kind == 1) {
                page.sendSms(openItem.number);
            } else {
                // The number is concatenated into the tel: URI as is. ACTION_CALL places the call
                // directly and requires the CALL_PHONE permission.
                Uri number = Uri.parse("tel:" + openItem.number);
                Intent intent = new Intent(Intent.ACTION_CALL, number);
                page.getContext().startActivity(intent);
            }
        }
    }
}
