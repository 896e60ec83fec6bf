/*
 * Settles the workspace once the folder-close animation ends. It hides the folder layer and drops
 * the drag state. It then decides what mLastDragItem becomes on animPage: it is removed if the
 * folder is empty, and it is kept as a plain item if it alone remains. Otherwise it is refreshed
 * or replaced by a folder view at index, and the folder is saved through a task posted 200 ms
 * later. Finally it lays out the active page and bottom bar, passing the edit-mode flag, and
 * clears mLastDragItem. Every branch reads mLastDragItem, so the workspace must still hold it when
 * the animation ends.
 */
package com.lanvafen.v8launcher.widget;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.FolderInfo;

class FolderCloseListener implements Animation.AnimationListener {
    final WorkSpace workSpace;
    final int index;

    FolderCloseListener(WorkSpace workSpace, int index) {
        this.workSpace = workSpace;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.workSpace.mFolderLayer.setVisibility(View.INVISIBLE);
        this.workSpace.animPage.setDragItem(this.workSpace.mLastDragItem, false);
        this.workSpace.mInFolder = false;
        this.workSpace.mDragStarted = false;
        // A shortcut view stands for a folder, since SaveItemsThread reads its FolderInfo through
        // getShortcutInfo. Such a view is only refreshed here, never replaced.
        if(this.workSpace.mLastDragItem.isShortcut()) {
            // An emptied folder leaves nothing to show, so its view is taken off the page and the
            // remaining items close the gap.
            if(this.workSpace.mFolderLayer.getItemCount() == 0) {
                this.workSpace.animPage.removeItem(this.workSpace.mLastDragItem);
                this.workSpace.animPage.layoutItems(true);
            } else {
                FolderInfo folderInfo = this.workSpace.mFolderLayer.getFolderInfo();
                this.workSpace.mLastDragItem.setLabel(folderInfo.title);
                this.workSpace.mLastDragItem.setIcon(folderInfo.icon);

                for(int i = 0; i < folderInfo.items.size(); ++i) {
                }

                this.workSpace.mLastDragItem.releaseBitmaps();
                // Bitmaps are released before the new icon is drawn, and the save waits 200 ms on
                // the workspace handler.
                this.workSpace.mHandler.postDelayed(new CloseFolderDelayTask(this, folderInfo), 200L);
            }
        } else if(this.workSpace.mFolderLayer.getItemCount() == 0) {
            this.workSpace.animPage.removeItem(this.workSpace.mLastDragItem);
            this.workSpace.animPage.layoutItems(true);
        } else {
            FolderInfo folderInfo = this.workSpace.mFolderLayer.getFolderInfo();
            AppItem firstItem = (AppItem)folderInfo.items.get(0);
            // When the folder holds just the dragged item's own AppItem, no folder is kept. A
            // folderId of -1 marks the item as outside any folder.
            if(this.workSpace.mFolderLayer.getItemCount() <= 1 && firstItem == this.workSpace.mLastDragItem.getInfo()) {
                this.workSpace.mLastDragItem.info.folderId = -1L;
                this.workSpace.animPage.layoutItems(false);
            } else {
                for(int i = 0; i < folderInfo.items.size(); ++i) {
                    Log.e(WorkSpace.TAG, "closeFolder folder item=" + ((AppItem)folderInfo.items.get(i)).title + ", folderId=" + ((AppItem)folderInfo.items.get(i)).folderId);
                }

                this.workSpace.mHandler.postDelayed(new CloseFolderPostTask(this, folderInfo), 200L);
                LauncherItemView folderView = new LauncherItemView(this.workSpace.getContext(), folderInfo);
                // The new folder view is inserted at index before the dragged item is removed, so
                // it takes the slot the close listener was created for.
                this.workSpace.animPage.addItemAt(folderView, this.index);
                this.workSpace.animPage.removeItem(this.workSpace.mLastDragItem);
                this.workSpace.animPage.layoutItems(false);
            }
        }

        PagedGridView activePage = this.workSpace.getActivePage();
        // The edit-mode flag is passed straight through to both relayouts.
        if(!this.workSpace.mEditMode) {
            activePage.resetVacantAndLayout(false);
            this.workSpace.bottomBar.resetVacantAndLayout(false);
        } else {
            activePage.resetVacantAndLayout(true);
            this.workSpace.bottomBar.resetVacantAndLayout(true);
        }

        // mLastDragItem is cleared only after every branch above has finished with it. The posted
        // tasks hold the FolderInfo, not the view.
        this.workSpace.mLastDragItem = null;
        // Outside edit mode an explicit redraw is requested. In edit mode, message 6 in
        // WorkSpaceHandler keeps relaying out every 25 ms.
        if(!this.workSpace.mEditMode) {
            activePage.postInvalidate();
            this.workSpace.bottomBar.postInvalidate();
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
