/*
 * Drives the search page from the text field; only afterTextChanged acts, once the edit has been
 * applied.
 */
package com.lanvafen.v8launcher.widget;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchPage page;

    SearchTextWatcher(SearchPage searchPage) {
        page = searchPage;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        // Clearing the field hides the results. Any other text shows the content, refreshes the
        // web-search label and the apps, and then searches the full current text.
        if (keyword.length() == 0) {
            page.hideSearchContent();
        } else {
            page.showSearchContent();
            page.updateWebSearchText();
            page.showApps();
            page.startSearch(keyword);
        }
    }
}
