package com.lanvafen.v8launcher.widget;

// Rate-us state read by MarketItemView; nothing in the app records a rating, so it is never rated.
class RateDialog {
	/**
	 * Always false, so a caller checking it can never see a rated state.
	 */
	boolean isRated() {
		return false;
	}
}
