/*
 * Tapping a keyword row on SearchPage passes the KeywordItemTag's keyword to page.sendSms.
 * Untagged views are ignored, and no ad click event is recorded.
 */
package com.lanvafen.v8launcher.widget;

import android.util.Log;
import android.view.View;

class SearchKeywordClickListener implements View.OnClickListener {
    final SearchPage page;

    SearchKeywordClickListener(SearchPage searchPage) {
        page = searchPage;
    }

    @Override
    public void onClick(View v) {
        KeywordItemTag openItem = (KeywordItemTag) v.getTag();
        Log.v("onclickItem", ">>>>");
        if (openItem != null) {
            page.sendSms(openItem.keyword);
        }
    }
}
