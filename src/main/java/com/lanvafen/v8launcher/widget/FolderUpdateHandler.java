/*
 * Handles message 4 by asking the folder's workspace, when one is set, to update its items, and
 * ignores every other code. Code 4 is the one FolderEditorActionListener sends after the name edit
 * is confirmed.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 扩展Handler类，收到消息后刷新Workspace的内容
 *
 */
class FolderUpdateHandler extends Handler {
    final FolderLayer folder;
    
    FolderUpdateHandler(FolderLayer _folder) {
        folder = _folder;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4:
                if(folder.workspace != null) {
                    folder.workspace.updateItems();
                }
                break;
            default:
                break;
        }
    }
}
