/*
 * Queries the media store twice for the same query, with kinds 1 and 2, and merges both into the
 * first list. It then posts that list to the search view's handler as a msgMedia message for
 * display.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Message;

import java.util.ArrayList;

class SearchDragMediaRunnable implements Runnable {

    final SearchPageDragView searchView;
    final String query;

    SearchDragMediaRunnable(SearchPageDragView searchView, String query) {
        this.searchView = searchView;
        this.query = query;
    }

    @Override
    public void run() {
        // The addAll below needs this first result to be a non-null, modifiable list.
        ArrayList list = this.searchView.searchMediaStore(this.searchView.getContext(), 1, this.query);
        list.addAll(this.searchView.searchMediaStore(this.searchView.getContext(), 2, this.query));
        Message message = new Message();
        message.what = this.searchView.msgMedia;
        message.obj = list;
        this.searchView.handler.sendMessage(message);
    }
}
