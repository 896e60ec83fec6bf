/*
 * Switches the workspace into its in-folder state when an animation ends: it hides the page
 * container and bottom bar, lays out the active page and bottom bar again with false, and clears
 * the drag-started flag.
 */
package com.lanvafen.v8launcher.widget;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final WorkSpace workSpace;

    AnimationEndListener(WorkSpace workSpace) {
        this.workSpace = workSpace;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.workSpace.mPageContainer.setVisibility(View.INVISIBLE);
        this.workSpace.bottomBar.setVisibility(View.INVISIBLE);
        this.workSpace.getActivePage().resetVacantAndLayout(false);
        this.workSpace.bottomBar.resetVacantAndLayout(false);
        LauncherItemView lastDragItem = this.workSpace.mLastDragItem;
        LauncherItemView.getIconRect(lastDragItem.context, lastDragItem.getBounds());
        // Setting mInFolder makes WorkSpaceHandler's edge check (message 4) page the folder
        // layer's container instead of the main page container.
        this.workSpace.mInFolder = true;
        this.workSpace.mDragStarted = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
