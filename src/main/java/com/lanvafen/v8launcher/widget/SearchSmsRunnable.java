/*
 * Runs page.querySms for a fixed query and posts the list to page.resultHandler tagged
 * msgMessages. SearchResultHandler then passes it to showSms.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Message;

import java.util.ArrayList;

class SearchSmsRunnable implements Runnable {

    final SearchPage page;
    final String query;

    SearchSmsRunnable(SearchPage searchPage, String q) {
        page = searchPage;
        query = q;
    }

    @Override
    public void run() {
        ArrayList smsList;
        smsList = page.querySms(query);
        Message msg = new Message();
        msg.what = page.msgMessages;
        msg.obj = smsList;
        page.resultHandler.sendMessage(msg);
    }
}
