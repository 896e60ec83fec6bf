/*
 * Holds one suggestion's label and text, tied to its search view.
 */
package com.lanvafen.v8launcher.widget;

class SearchSuggestionHolder {

    final SearchPageDragView searchView;

    SearchSuggestionHolder(SearchPageDragView searchView) {
        this.searchView = searchView;
    }

    String label;
    String text;
}
