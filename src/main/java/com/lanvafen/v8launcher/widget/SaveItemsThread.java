/*
 * Saves every launcher item on the page container and bottom bar from a background thread, then
 * sends message 8 to the workspace handler. For folder views, each contained app gets the folder's
 * id, and its current page and position are copied into the stored fields before it is saved. The
 * folder itself is saved after its apps. Plain app items are saved directly. The loop reads folder
 * and item objects that the UI also holds, so their fields may change between reads.
 */
package com.lanvafen.v8launcher.widget;

import java.util.ArrayList;
import java.util.Iterator;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.FolderInfo;

class SaveItemsThread extends Thread {
    final WorkSpace workSpace;

    SaveItemsThread(WorkSpace workSpace) {
        this.workSpace = workSpace;
    }

    @Override
    public void run() {
        ArrayList items = new ArrayList();
        // Page items come first and bottom-bar items follow them. The loop walks this combined
        // list rather than either source list.
        items.addAll(this.workSpace.mPageContainer.getItemList());
        items.addAll(this.workSpace.bottomBar.getItemList());
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            LauncherItemView itemView = (LauncherItemView)iterator.next();
            if(itemView.isShortcut()) {
                FolderInfo folderInfo = itemView.getShortcutInfo();

                for(int i = 0; i < folderInfo.items.size(); ++i) {
                    AppItem appItem = (AppItem)folderInfo.items.get(i);
                    // Every contained app is bound to this folder's id before it is written, so
                    // the saved rows match the folder being saved.
                    appItem.folderId = folderInfo.id;
                    appItem.storedPage = appItem.page;
                    appItem.storedPosition = appItem.position;
                    AppItem.saveItem(this.workSpace.getContext(), appItem);
                }

                folderInfo.storedPage = folderInfo.page;
                folderInfo.storedPosition = folderInfo.position;
                FolderInfo.saveFolder(this.workSpace.getContext(), folderInfo);
            } else {
                AppItem appItem = itemView.getInfo();
                AppItem.saveItem(this.workSpace.getContext(), appItem);
                appItem.storedPage = appItem.page;
                appItem.storedPosition = appItem.position;
            }
        }

        // Message 8 clears the application's ready flag if it is set.
        this.workSpace.mHandler.sendEmptyMessage(8);
    }
}
