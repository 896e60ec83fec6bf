/*
 * Serializable record of one search history entry, holding a count, timestamp, label, query and
 * related strings, tied to its owning search view.
 */
package com.lanvafen.v8launcher.widget;

import java.io.Serializable;

class SearchHistoryItem implements Serializable {
    final SearchPageDragView searchView;
    SearchHistoryItem(SearchPageDragView searchView) {
        this.searchView = searchView;
    }

    int count;
    String detail;
    int timestamp;
    String extra;
    String label;
    String query;
}
