/*
 * Chains the guide: when step one's fade-in ends, it starts step two's fade-in on the same
 * GuideOverlay2. Other animation events are ignored.
 */
package com.lanvafen.v8launcher.widget;

import android.view.animation.Animation;

class Step1EndListener implements Animation.AnimationListener {
	final GuideOverlay2 overlay;

	Step1EndListener(GuideOverlay2 overlay) {
		this.overlay = overlay;
	}

	public void onAnimationEnd(Animation animation) {
		overlay.fadeInStep2();				
	}

	public void onAnimationRepeat(Animation animation) {}
	public void onAnimationStart(Animation animation) {}
}
