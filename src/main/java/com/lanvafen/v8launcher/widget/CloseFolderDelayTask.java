/*
 * Delayed task that FolderCloseListener posts 200 ms after a shortcut folder closes; it passes
 * that folder's FolderInfo to the workspace's addPageSave.
 */
package com.lanvafen.v8launcher.widget;

import com.lanvafen.v8launcher.data.FolderInfo;

class CloseFolderDelayTask implements Runnable {
    final FolderCloseListener listener;
    final FolderInfo folderInfo;

    CloseFolderDelayTask(FolderCloseListener listener, FolderInfo folderInfo) {
        this.listener = listener;
        this.folderInfo = folderInfo;
    }

    @Override
    public void run() {
        this.listener.workSpace.addPageSave(this.folderInfo);
    }
}
