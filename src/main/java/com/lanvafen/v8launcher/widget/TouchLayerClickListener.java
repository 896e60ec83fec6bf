/*
 * On a click of the view it is set on, dismisses the touchLayer of the WorkSpace it was given.
 */
package com.lanvafen.v8launcher.widget;

import android.view.View;

class TouchLayerClickListener implements View.OnClickListener {
    final WorkSpace workSpace;

    TouchLayerClickListener(WorkSpace workSpace) {
        this.workSpace = workSpace;
    }

    @Override
    public void onClick(View view) {
        this.workSpace.touchLayer.dismiss();
    }
}
