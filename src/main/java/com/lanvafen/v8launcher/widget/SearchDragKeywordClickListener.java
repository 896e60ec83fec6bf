/*
 * Tapping a keyword row in SearchPageDragView passes the SearchSuggestionHolder's text to
 * view.sendSms. Unlike the contact and file listeners, it records no ad click event.
 */
package com.lanvafen.v8launcher.widget;

import android.util.Log;
import android.view.View;

class SearchDragKeywordClickListener implements View.OnClickListener {
    final SearchPageDragView view;

    SearchDragKeywordClickListener(SearchPageDragView searchPageDragView) {
        view = searchPageDragView;
    }

    @Override
    public void onClick(View v) {
        SearchSuggestionHolder openItem = (SearchSuggestionHolder) v.getTag();
        Log.v("onclickItem", ">>>>");
        if (openItem != null) {
            view.sendSms(openItem.text);
        }
    }
}
