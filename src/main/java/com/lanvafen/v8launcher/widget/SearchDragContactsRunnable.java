/*
 * Runs searchContacts for a fixed query and posts the list to the search view's handler as a
 * msgContacts message. The results are therefore shown on the handler's thread, not on the thread
 * running this.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Message;

import java.util.ArrayList;

class SearchDragContactsRunnable implements Runnable {


    final SearchPageDragView searchView;
    final String query;

    SearchDragContactsRunnable(SearchPageDragView searchView, String query) {
        this.searchView = searchView;
        this.query = query;
    }

    @Override
    public void run() {
        ArrayList list = this.searchView.searchContacts(this.query);
        Message message = new Message();
        message.what = this.searchView.msgContacts;
        message.obj = list;
        this.searchView.handler.sendMessage(message);
    }
}
