package com.lanvafen.v8launcher.widget;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class SearchResultHandler extends Handler {

    final SearchPage page;

    SearchResultHandler(SearchPage searchPage) {
        page = searchPage;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == page.mediaMessage) {
            ArrayList searchResult = (ArrayList) msg.obj;
            page.showMediaResults(searchResult);
        } else if (msg.what == page.contactMessage) {
            ArrayList searchResult = (ArrayList) msg.obj;
            page.showContactResults(searchResult);
        } else if (msg.what == page.smsMessage) {
            ArrayList searchResult = (ArrayList) msg.obj;
            page.showSmsResults(searchResult);
        } else if (msg.what == page.clearMessage) {
            page.handler.removeMessages(page.clearMessage);
            page.searchText.setText("");
        }
    }
}
