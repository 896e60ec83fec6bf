/*
 * Routes result messages to SearchPage on the handler's looper thread. Lists tagged msgMedia,
 * msgContacts and msgMessages go to showMedia, showContacts and showSms, and msgClearSearch
 * empties searchInput. Codes are checked in that order, so a code equal to an earlier one takes
 * the earlier branch.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class SearchResultHandler extends Handler {

    final SearchPage page;

    /**
     * The no-argument Handler constructor binds to the creating thread's looper, so the views are
     * updated on that thread.
     */
    SearchResultHandler(SearchPage searchPage) {
        page = searchPage;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == page.msgMedia) {
            ArrayList searchResult = (ArrayList) msg.obj;
            page.showMedia(searchResult);
        } else if (msg.what == page.msgContacts) {
            ArrayList searchResult = (ArrayList) msg.obj;
            page.showContacts(searchResult);
        } else if (msg.what == page.msgMessages) {
            ArrayList searchResult = (ArrayList) msg.obj;
            page.showSms(searchResult);
        } else if (msg.what == page.msgClearSearch) {
            // Drops any other clear requests still queued, so a burst of them clears the input
            // once.
            page.resultHandler.removeMessages(page.msgClearSearch);
            page.searchInput.setText("");
        }
    }
}
