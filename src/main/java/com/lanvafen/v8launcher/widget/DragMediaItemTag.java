/*
 * Groups a media entry's descriptive fields with the SearchPageDragView given at construction,
 * which is the only field fixed after creation.
 */
package com.lanvafen.v8launcher.widget;

import java.io.Serializable;

class DragMediaItemTag implements Serializable {
    final SearchPageDragView searchView;

    DragMediaItemTag(SearchPageDragView searchView) {
        this.searchView = searchView;
    }

    int type;
    String title;
    String path;
    String mimeType;
    int mediaKind;
}
