/*
 * Runs the workspace's deferred and timed work by message code on the handler's thread. The codes
 * are: leave shaking mode and refresh (2), delayed drag start (3), edge paging during a drag (4),
 * the hover countdown on an item under the drag (5), a relayout loop every 25 ms during edit mode
 * (6), an idle refresh of the clock, calendar and boost items every 5 seconds (7), and clearing
 * the application ready flag after items are saved (8). Codes 5, 6 and 7 reschedule themselves and
 * first remove queued copies of the same code, so only one loop of each runs at a time.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.lanvafen.v8launcher.LaucherApplication;

class WorkSpaceHandler extends Handler {
    final WorkSpace workSpace;

    WorkSpaceHandler(WorkSpace workSpace) {
        this.workSpace = workSpace;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 2:
                this.workSpace.mPageContainer.setShakingMode(false);
                this.workSpace.bottomBar.setShakingMode(false);
                this.workSpace.mFolderLayer.setShakingMode(false);
                this.workSpace.refreshPages();
                break;
            case 3:
                // The drag starts only if nothing moved since the message was queued and an item
                // is still selected. Edit mode is entered before beginDragItem runs.
                if (!this.workSpace.mHaveMove && this.workSpace.mSelectedItem != null) {
                    this.workSpace.enterEditMode();
                    this.workSpace.touchLayer.invalidate();
                    this.workSpace.beginDragItem();
                }
                break;
            case 4:
                Log.e(WorkSpace.TAG, "handleMessage  MSG_CHECK_CHANGE_PAGE");
                if (this.workSpace.mDragItem != null) {
                    // A drag touching the left edge (left <= 0) or the right edge (right >=
                    // workspace width) flips one page that way. For example, with width 1080 a hit
                    // rect ending at 1085 moves to the next page.
                    if (this.workSpace.mDragItem.getHitRect().left <= 0) {
                        PagedGridView activePage = this.workSpace.getActivePage();
                        activePage.resetVacantAndLayout(true);
                        // Before the page changes, the active page is relaid out and any
                        // mPendingItem is appended to it, then cleared so it is added only once.
                        if (this.workSpace.mPendingItem != null) {
                            activePage.appendItem(this.workSpace.mPendingItem);
                            this.workSpace.mPendingItem = null;
                        }

                        // While a folder is open, paging moves through the folder layer's pages
                        // instead of the main container's.
                        if (this.workSpace.mInFolder) {
                            this.workSpace.mFolderLayer.pageContainer.focusPrevPage();
                        } else {
                            this.workSpace.mPageContainer.focusPrevPage();
                        }
                    } else if (this.workSpace.mDragItem.getHitRect().right >= this.workSpace.getWidth()) {
                        PagedGridView activePage = this.workSpace.getActivePage();
                        activePage.resetVacantAndLayout(true);
                        if (this.workSpace.mPendingItem != null) {
                            activePage.appendItem(this.workSpace.mPendingItem);
                            this.workSpace.mPendingItem = null;
                        }

                        if (this.workSpace.mInFolder) {
                            this.workSpace.mFolderLayer.pageContainer.focusNextPage();
                        } else {
                            this.workSpace.mPageContainer.focusNextPage();
                        }
                    }

                    // Any edge check cancels a running hover countdown. The queued message 5 is
                    // dropped and the focus and highlight are cleared.
                    if (this.workSpace.mHoverItem != null && this.workSpace.mHoverItem.isFocused()) {
                        this.workSpace.mHandler.removeMessages(5);
                        this.workSpace.mHoverPending = false;
                        this.workSpace.mHoverItem.setFocused(false);
                        this.workSpace.mDragItem.setHighlighted(false);
                    }

                    // canCheckPage is set true again once this check has run.
                    this.workSpace.canCheckPage = true;
                }
                break;
            case 5:
                if (this.workSpace.mHoverItem != null) {
                    boolean pressed = this.workSpace.mHoverItem.isPressed();
                    // Each tick flips the pressed state and counts one. For example, with
                    // mHoverLimit 4, ticks 1 to 3 reschedule after mHoverDelay ms and tick 4
                    // removes mHoverItem from the workspace.
                    this.workSpace.mHoverItem.setPressed(!pressed);
                    ++this.workSpace.mHoverCount;
                    this.workSpace.mHoverPending = true;
                    this.workSpace.mHandler.removeMessages(5);
                    if (this.workSpace.mHoverCount < this.workSpace.mHoverLimit) {
                        this.workSpace.mHandler.sendEmptyMessageDelayed(5, this.workSpace.mHoverDelay);
                    } else {
                        this.workSpace.removeItem(this.workSpace.mHoverItem);
                        this.workSpace.mHoverItem.setFocused(false);
                        if (this.workSpace.mDragItem != null) {
                            this.workSpace.mDragItem.setHighlighted(false);
                        }

                        this.workSpace.mHoverPending = false;
                    }
                }
                break;
            case 6:
                // Only one relayout loop stays queued. It repeats every 25 ms while mEditMode is
                // true, so leaving edit mode ends it after one more pass.
                this.workSpace.mHandler.removeMessages(6);
                if (this.workSpace.mInFolder) {
                    this.workSpace.mFolderLayer.resetPages();
                } else {
                    this.workSpace.mPageContainer.resetAllPages();
                    // mShakeFrameCount advances only for main-page passes, not for folder passes.
                    this.workSpace.mShakeFrameCount++;
                    this.workSpace.bottomBar.scheduleRelayout();
                }

                if (this.workSpace.mEditMode) {
                    this.workSpace.mHandler.sendEmptyMessageDelayed(6, 25L);
                }
                break;
            case 7:
                // 空闲时调用各更新器,每5秒一次
                if (!workSpace.mEditMode && workSpace.touchLayer.getVisibility() != View.VISIBLE &&
                        !workSpace.scrollActive && !workSpace.mDragStarted) {
                    if(workSpace.clockItem != null){
                        workSpace.clockItem.updateTime();
                    }
                    if (this.workSpace.calendarItem != null) {
                        this.workSpace.calendarItem.refreshDate();
                    }
                    if (this.workSpace.boostItem != null) {
                        this.workSpace.boostItem.startProgressUpdate();
                    }
                }

                // This is rescheduled even when the refresh above is skipped, so the 5-second loop
                // never stops; removing earlier copies keeps it to a single loop.
                workSpace.mHandler.removeMessages(7);
                workSpace.mHandler.sendEmptyMessageDelayed(7, 5000L);
                break;
            case 8:
                if (LaucherApplication.getInstance().getReady()) {
                    LaucherApplication.getInstance().setReady(false);
                }
        }

    }
}
