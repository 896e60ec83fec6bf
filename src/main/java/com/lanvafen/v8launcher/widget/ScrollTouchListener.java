/*
 * On press and move, records in searchView.scrollToBottom whether the touched view has scrolled to
 * the end of searchContentScroll's first child. It returns false, so the view still handles the
 * event itself.
 */
package com.lanvafen.v8launcher.widget;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {


    final SearchPageDragView searchView;

    ScrollTouchListener(SearchPageDragView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // 0 and 2 are MotionEvent's ACTION_DOWN and ACTION_MOVE.
            case 0:
            case 2:
                // 按下或移动时记录内容是否已滚动到底部
                int scrollY = view.getScrollY();
                int height = view.getHeight();
                int contentHeight = this.searchView.searchContentScroll.getChildAt(0).getMeasuredHeight();
                // For example, scrollY 500 and height 800 against content 1300 gives 1300 >= 1300,
                // so the flag is true.
                this.searchView.scrollToBottom = ((scrollY + height) >= contentHeight);
                break;
            default:
                break;
        }
        return false;
    }
}
