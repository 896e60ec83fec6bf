/*
 * Ends GuideOverlay2's two-step guide: when the step-two fade-in finishes, it calls
 * GuideOverlay.startGuidingService. Start and repeat events are ignored.
 */
package com.lanvafen.v8launcher.widget;

import android.view.animation.Animation;

class GuideEndListener implements Animation.AnimationListener {
	final GuideOverlay2 overlay;

	GuideEndListener(GuideOverlay2 overlay) {
		this.overlay = overlay;
	}

	public void onAnimationEnd(Animation animation) {
		GuideOverlay.startGuidingService();				
	}
	public void onAnimationRepeat(Animation animation) {}
	public void onAnimationStart(Animation animation) {}
}
