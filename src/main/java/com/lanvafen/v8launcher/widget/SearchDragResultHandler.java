/*
 * Applies search results and control messages to the search view on the handler's thread. The
 * message code picks the action: -1 closes the search, and msgClearSearch empties the search text.
 * msgMedia, msgContacts and msgMessages each carry an ArrayList in obj for showMedia, showContacts
 * and showSms. Codes are checked in that order, so -1 wins over any view code equal to it, and an
 * unmatched code is ignored.
 */
package com.lanvafen.v8launcher.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

class SearchDragResultHandler extends Handler {


    final SearchPageDragView searchView;
    SearchDragResultHandler(SearchPageDragView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void handleMessage(Message message) {
        // Closing hides the view, dismisses the keyboard, empties the text and makes the
        // background transparent.
        if (message.what == -1 ) {
            this.searchView.setVisibility(View.GONE);
            this.searchView.hideKeyboard();
            this.searchView.searchText.setText("");
            this.searchView.background.setBackgroundColor(Color.TRANSPARENT);
            Log.i("SearchDrag", "setVisibility(View.GONE);");
        }else if(message.what == this.searchView.msgMedia){
            ArrayList results = (ArrayList) message.obj;
            this.searchView.showMedia(results);
        }else if(message.what == this.searchView.msgContacts){
            ArrayList results = (ArrayList) message.obj;
            this.searchView.showContacts(results);
        }else if(message.what == this.searchView.msgMessages){
            ArrayList results = (ArrayList) message.obj;
            this.searchView.showSms(results);
        }else if(message.what == this.searchView.msgClearSearch){
            // Drops any further queued clear requests, so a burst of them clears the text once.
            this.searchView.handler.removeMessages(this.searchView.msgClearSearch);
            this.searchView.searchText.setText("");
        }
    }
}
