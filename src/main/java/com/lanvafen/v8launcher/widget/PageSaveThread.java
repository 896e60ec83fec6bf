/*
 * Background thread that writes one FolderInfo through FolderInfo.saveFolder with the workspace's
 * context, so the save stays off the calling thread.
 */
package com.lanvafen.v8launcher.widget;

import com.lanvafen.v8launcher.data.FolderInfo;

class PageSaveThread extends Thread {
    final WorkSpace workSpace;
    final FolderInfo pageInfo;

    PageSaveThread(WorkSpace workSpace, FolderInfo pageInfo) {
        this.workSpace = workSpace;
        this.pageInfo = pageInfo;
    }

    @Override
    public void run() {
        FolderInfo.saveFolder(this.workSpace.getContext(), this.pageInfo);
    }
}
