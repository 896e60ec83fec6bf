package com.lanvafen.v8launcher.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
        if(this.workSpace.mBlurOverlay.getVisibility() != View.VISIBLE) {
            if(this.workSpace.mSelectedItem != null) {
                this.workSpace.mSelectedItem.setDimmed(false);
                this.workSpace.mSelectedItem = null;
            }

            this.workSpace.mBlurOverlay.setVisibility(0);
            this.workSpace.mBlurOverlay.reset();
            this.workSpace.mBlurOverlay.prepare();
            Context context = this.workSpace.getContext();
            Activity activity = null;
            if(context instanceof Activity) {
                activity = (Activity)context;
            }

            if(activity != null) {
                Bitmap windowBitmap = this.workSpace.captureWindowBitmap(activity);
                Bitmap blurred = ImageBlur.blurBitmap(windowBitmap, activity);
                this.workSpace.mBlurOverlay.setBlurBackground(blurred);
            }
        }

        this.workSpace.mBlurOverlay.onScroll(position);
    }

    @Override
    public void onPageScrollEnd(int position) {
        this.workSpace.mBlurOverlay.onScrollEnd();
    }
}
