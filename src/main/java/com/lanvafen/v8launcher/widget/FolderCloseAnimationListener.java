/*
 * When a folder's close animation ends, it clears the folder's folderInfo, removes every page view
 * from pageContainer and resets the animating flag; the start and repeat callbacks do nothing.
 */
package com.lanvafen.v8launcher.widget;

import android.view.animation.Animation;

/**
 * 文件夹关闭动画监听器
 *
 */
class FolderCloseAnimationListener implements Animation.AnimationListener {
    final FolderLayer folder;
    
    FolderCloseAnimationListener(FolderLayer _folder) {
        folder = _folder;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        folder.folderInfo = null;
        folder.pageContainer.removeAllViews();
        folder.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}
