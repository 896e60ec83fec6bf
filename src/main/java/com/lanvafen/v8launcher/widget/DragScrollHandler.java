/*
 * Steps a DragingLayer's drop animation: on message 3 while the layer is animating, it advances
 * the scroller, passes the current x to interpolateRect and invalidates, and once the scroller
 * finishes it ends the animation, adds the dragged item to the workspace and clears dragItem.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 扩展Handler类用于处理拖动绘制操作
 *
 */
class DragScrollHandler extends Handler {
    final DragingLayer layer;
    
    DragScrollHandler(DragingLayer _layer) {
        layer = _layer;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                if(layer.animating) {
                    if(!layer.scroller.isFinished()) {
                        if(layer.scroller.computeScrollOffset()) {
                            int end = layer.scroller.getCurrX();
                            layer.interpolateRect(end);
                        }
                        layer.invalidate();
                        // Removing pending messages with code 3 first keeps exactly one step
                        // queued 20 ms ahead, so steps never pile up.
                        layer.animationHandler.removeMessages(3);
                        layer.animationHandler.sendEmptyMessageDelayed(3, 20L);
                    }
                    else {
                        layer.animating = false;
                        layer.workspace.addItem(layer.dragItem);
                        layer.dragItem = null;
                    }
                }
                break;
            default:
                break;
        }
    }
}
