/*
 * Queries media twice for the same query, with kinds 1 and 2. It appends the second list to the
 * first and posts the combined list to page.resultHandler as msgMedia, so kind 1 results come
 * first.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Message;

import java.util.ArrayList;

class SearchMediaRunnable implements Runnable {

    final SearchPage page;
    final String query;

    SearchMediaRunnable(SearchPage searchPage, String q) {
        page = searchPage;
        query = q;
    }

    @Override
    public void run() {
        ArrayList musicList = page.queryMedia(page.getContext(), 1, query);
        ArrayList movieList = page.queryMedia(page.getContext(), 2, query);
        // Mutates the first list in place, so queryMedia must return a non-null, modifiable list.
        musicList.addAll(movieList);
        Message msg = new Message();
        msg.what = page.msgMedia;
        msg.obj = musicList;
        page.resultHandler.sendMessage(msg);
    }
}
