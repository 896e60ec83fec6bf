/*
 * Click listener that empties the folder's name field by setting its text to an empty string.
 */
package com.lanvafen.v8launcher.widget;

import android.view.View;

class FolderClearClickListener implements View.OnClickListener {
    final FolderLayer folder;
    
    FolderClearClickListener(FolderLayer _folder) {
        folder = _folder;
    }
    
    @Override
    public void onClick(View v) {
        folder.nameEdit.setText("");
    }
}
