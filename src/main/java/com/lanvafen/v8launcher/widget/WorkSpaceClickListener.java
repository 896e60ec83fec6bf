/*
 * Click listener that answers any click on the view it is attached to by scrolling the workspace
 * to its search page.
 */
package com.lanvafen.v8launcher.widget;

import android.view.View;

class WorkSpaceClickListener implements View.OnClickListener {
    final WorkSpace workSpace;

    WorkSpaceClickListener(WorkSpace workSpace) {
        this.workSpace = workSpace;
    }

    @Override
    public void onClick(View view) {
        this.workSpace.scrollToSearchPage();
    }
}
