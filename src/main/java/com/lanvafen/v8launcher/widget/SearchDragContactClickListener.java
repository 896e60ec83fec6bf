/*
 * Handles taps on contact rows in SearchPageDragView. It reads a SearchQueryHolder tag and records
 * a MEDIA_SEARCH event. Count 1 sends an SMS to suggestion; any other count places an ACTION_CALL
 * to it.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.lanvafen.v8launcher.utils.AdClickHelper;

class SearchDragContactClickListener implements View.OnClickListener {
    final SearchPageDragView view;

    SearchDragContactClickListener(SearchPageDragView searchPageDragView) {
        view = searchPageDragView;
    }

    @Override
    public void onClick(View v) {
        SearchQueryHolder openItem = (SearchQueryHolder) v.getTag();
        Log.v("onclickItem", ">>>>");
        if (openItem != null) {
            AdClickHelper.openAdClick("MEDIA_SEARCH");
            // Here count acts as the action selector and suggestion as the phone number.
            if (openItem.count == 1) {
                view.sendSms(openItem.suggestion);
            } else {
                // suggestion is concatenated into the tel: URI without encoding. ACTION_CALL
                // requires the CALL_PHONE permission.
                Uri number = Uri.parse("tel:" + openItem.suggestion);
                Intent intent = new Intent(Intent.ACTION_CALL, number);
                view.getContext().startActivity(intent);
            }
        }
    }
}
