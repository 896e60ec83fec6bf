/*
 * Tag for a media result row; SearchFileClickListener shares the file at path when mediaKind is 1,
 * otherwise opens it.
 */
package com.lanvafen.v8launcher.widget;

import java.io.Serializable;

class MediaItemTag implements Serializable {
    final SearchPage page;

    MediaItemTag(SearchPage searchPage) {
        page = searchPage;
    }

    int type;
    String title;
    String path;
    String mimeType;
    String subtitle;
    int mediaKind;
}
