package com.lanvafen.v8launcher.widget;

import android.os.Message;

import java.util.ArrayList;

class SearchSuggestRunnable implements Runnable {

    final SearchPage page;
    final String query;

    SearchSuggestRunnable(SearchPage searchPage, String q) {
        page = searchPage;
        query = q;
    }

    @Override
    public void run() {
        ArrayList contactList;
        contactList = page.searchContacts(query);
        Message msg = new Message();
        msg.what = page.contactMessage;
        msg.obj = contactList;
        page.handler.sendMessage(msg);
    }
}
