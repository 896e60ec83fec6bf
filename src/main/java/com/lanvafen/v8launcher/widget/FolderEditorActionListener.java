/*
 * Handles the Done action from the folder name editor by sending message 4 to the folder's handler
 * and hiding the keyboard; returning true marks the action consumed, while any other action
 * returns false so the default handling runs.
 */
package com.lanvafen.v8launcher.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FolderEditorActionListener implements TextView.OnEditorActionListener {
    final FolderLayer folder;        
    
    FolderEditorActionListener(FolderLayer _folder) {
        folder = _folder;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = true;
        switch (actionId) {
        case EditorInfo.IME_ACTION_DONE: {
            folder.handler.sendEmptyMessage(4);
            folder.hideKeyboard();
        }
        break;
        default:
            ret = false;
            break;
        }
        return ret;
    }
}
