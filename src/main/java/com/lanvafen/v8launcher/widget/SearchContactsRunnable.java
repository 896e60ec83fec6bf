/*
 * Queries contacts for a fixed query and posts the list to page.resultHandler tagged msgContacts.
 * SearchResultHandler routes it to showContacts on the handler's thread.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Message;

import java.util.ArrayList;

class SearchContactsRunnable implements Runnable {

    final SearchPage page;
    final String query;

    SearchContactsRunnable(SearchPage searchPage, String q) {
        page = searchPage;
        query = q;
    }

    @Override
    public void run() {
        ArrayList contactList;
        contactList = page.queryContacts(query);
        Message msg = new Message();
        msg.what = page.msgContacts;
        msg.obj = contactList;
        page.resultHandler.sendMessage(msg);
    }
}
