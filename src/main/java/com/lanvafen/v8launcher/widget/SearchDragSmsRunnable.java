/*
 * Runs view.searchSms for a fixed query and posts the list to view.handler with what set to
 * msgMessages. The handler's thread consumes the list, not this runnable.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Message;

import java.util.ArrayList;

class SearchDragSmsRunnable implements Runnable {

    final SearchPageDragView view;
    final String query;

    SearchDragSmsRunnable(SearchPageDragView searchPageDragView, String q) {
        view = searchPageDragView;
        query = q;
    }

    @Override
    public void run() {
        ArrayList searchResult;
        searchResult = view.searchSms(query);
        Message msg = new Message();
        msg.what = view.msgMessages;
        msg.obj = searchResult;
        view.handler.sendMessage(msg);
    }
}
