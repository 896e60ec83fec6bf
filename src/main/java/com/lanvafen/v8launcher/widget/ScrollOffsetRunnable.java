/*
 * Animation step that slides the search header by driving its top margin from the search view's
 * Scroller. While the scroller is running, each run copies getCurrY into the margin, sets the
 * background alpha from that value, redraws, and reposts itself 20 ms later.
 */
package com.lanvafen.v8launcher.widget;

import android.view.ViewGroup;

class ScrollOffsetRunnable implements Runnable {


    final SearchPageDragView searchView;
    ScrollOffsetRunnable(SearchPageDragView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void run() {
        // computeScrollOffset both advances the scroller and reports whether it is still running;
        // false ends the loop by removing any pending scrollRunnable post.
        if (this.searchView.scroller.computeScrollOffset()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.searchView.header.getLayoutParams();
            layoutParams.topMargin = this.searchView.scroller.getCurrY();
            this.searchView.header.setLayoutParams(layoutParams);
            this.searchView.setSearchBgAlpha(layoutParams.topMargin);
            this.searchView.invalidate();
            this.searchView.handler.postDelayed(this, 20L);
        } else {
            this.searchView.handler.removeCallbacks(this.searchView.scrollRunnable);
        }
    }
}
