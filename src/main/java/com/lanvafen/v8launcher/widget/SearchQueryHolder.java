/*
 * Mutable holder pairing a query with a suggestion and a count, tied to its search view.
 */
package com.lanvafen.v8launcher.widget;

class SearchQueryHolder {
    final SearchPageDragView searchView;
    SearchQueryHolder(SearchPageDragView searchView) {
        this.searchView = searchView;
    }

    int count;
    String query;
    String suggestion;
}
