/*
 * Drives the search drag view from page scroll callbacks. On a scroll while the view is not yet
 * visible, it clears any selected item's dim and shows, resets and prepares the view. When the
 * workspace context is an Activity, it also sets a blurred capture of the window as the view's
 * background. Every scroll position and the scroll end are then passed on to the view.
 */
package com.lanvafen.v8launcher.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.lanvafen.v8launcher.ImageBlur;
import com.lanvafen.v8launcher.PageScrollListener;

class WorkSpacePageListener implements PageScrollListener {
    final WorkSpace workSpace;

    WorkSpacePageListener(WorkSpace workSpace) {
        this.workSpace = workSpace;
    }

    @Override
    public void onPageScroll(int position) {
        // Setup runs only while the view is hidden. Once it is visible, later scroll positions are
        // just passed on.
        if(this.workSpace.searchDragView.getVisibility() != View.VISIBLE) {
            if(this.workSpace.mSelectedItem != null) {
                this.workSpace.mSelectedItem.setDimmed(false);
                this.workSpace.mSelectedItem = null;
            }

            this.workSpace.searchDragView.setVisibility(View.VISIBLE);
            this.workSpace.searchDragView.reset();
            this.workSpace.searchDragView.prepare();
            Context context = this.workSpace.getContext();
            Activity activity = null;
            if(context instanceof Activity) {
                activity = (Activity)context;
            }

            // Without an Activity no window capture is taken, and setBlurBackground is not called.
            if(activity != null) {
                Bitmap windowBitmap = this.workSpace.captureWindowBitmap(activity);
                Bitmap blurred = ((BitmapDrawable) ImageBlur.blurBitmap(windowBitmap, activity)).getBitmap();
                this.workSpace.searchDragView.setBlurBackground(blurred);
            }
        }

        this.workSpace.searchDragView.onScroll(position);
    }

    @Override
    public void onPageScrollEnd(int position) {
        this.workSpace.searchDragView.onScrollEnd();
    }
}
