/*
 * Finishes opening a folder once its animation ends: it turns shaking mode back on if the folder
 * was shaking, takes the focused page out of folder-icon mode, shows the page indicator and clears
 * the animating flag. The start and repeat callbacks are empty.
 */
package com.lanvafen.v8launcher.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * 打开动画监听器
 *
 */
class FolderOpenAnimationListener implements Animation.AnimationListener {
    final FolderLayer folder;
    
    FolderOpenAnimationListener(FolderLayer _folder) {
        folder = _folder;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        if(folder.shaking) {
            folder.setShakingMode(true);
        }
        folder.pageContainer.getFocusPage().setFolderIconMode(false);
        folder.pageIndicator.setVisibility(View.VISIBLE);
        folder.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}
