package com.lanvafen.v8launcher.widget;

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
        if (message.what == -1 ) {
            this.searchView.setVisibility(View.GONE);
            this.searchView.hideKeyboard();
            this.searchView.searchText.setText("");
            this.searchView.background.setBackgroundColor(0);
            Log.i("SearchDrag", "setVisibility(View.GONE);");
        }else if(message.what == this.searchView.stateOpening){
            ArrayList historyList = (ArrayList) message.obj;
            this.searchView.updateSuggestionList(historyList);
        }else if(message.what == this.searchView.stateOpen){
            ArrayList historyList = (ArrayList) message.obj;
            this.searchView.updateSearchHistoryList(historyList);
        }else if(message.what == this.searchView.stateClosing){
            ArrayList historyList = (ArrayList) message.obj;
            this.searchView.updateSearchContactList(historyList);
        }else if(message.what == this.searchView.stateClosed){
            this.searchView.handler.removeMessages(this.searchView.stateClosed);
            this.searchView.searchText.setText("");
        }
    }
}
