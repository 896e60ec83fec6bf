/*
 * When the layer's animation ends, posts message 20 to the layer's handler; TouchLayerHandler
 * treats that code as teardown, hiding the layer and removing its children.
 */
package com.lanvafen.v8launcher.widget;

import android.view.animation.Animation;

class TouchLayerAnimListener implements Animation.AnimationListener {
	final Touch3DLayer layer;

	TouchLayerAnimListener(Touch3DLayer layer) {
		this.layer = layer;
	}

	public void onAnimationEnd(Animation animation) {
		layer.handler.sendEmptyMessage(20);
	}

	public void onAnimationRepeat(Animation animation) {}
	public void onAnimationStart(Animation animation) {}
}
