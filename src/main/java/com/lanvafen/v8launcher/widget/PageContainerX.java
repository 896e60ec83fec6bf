/*
 * Pages arbitrary child views laid edge to edge and scrolls between them horizontally. Each
 * gesture's direction is classified once; horizontal moves scroll the content and report the page
 * index and fraction to a ValueChangeListener. Release animates to focusIndex. scrollState moves 1
 * to 2 to 3 through idle, drag and settle, and each change goes to onIndexChanged. Once the
 * Scroller stops, finishSettle returns to 1, and updateFocusPage tells the OnPullListener the new
 * page.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class PageContainerX extends FrameLayout {
	private int pageGap;

	private boolean moved;
	int gestureDirection;
	private int focusIndex;
	private float lastX;
	private float lastY;
	private int scrollStartX;
	private boolean touchLocked;
	private Scroller scroller;
	private View currentPage;
	private List pages;
	private float downY;
	private OnPullListener pageChangeListener;
	private float downX;
	private static final Interpolator scrollInterpolator = new EaseOutQuintAltInterpolator();
	private final String tag = "PageContainerX";
	private int animateDuration = 800;

	private final int STATE_IDLE = 0;
	private final int STATE_DRAG = 1;
	private final int STATE_SETTLE = 2;
	/**
	 * Values in use are 1 for idle, 2 while dragging horizontally, and 3 while settling after
	 * release until the Scroller finishes.
	 */
	private int scrollState = 1;
	private ValueChangeListener scrollListener;
	private boolean enableChangePage = true;
	/**
	 * When set, every new gesture starts out counted as moved, so its release always settles.
	 */
	private boolean dragArmed;

	public PageContainerX(Context context) {
		super(context);
		pages = new ArrayList();
		initScroller();
	}

	public PageContainerX(Context context, AttributeSet attrs) {
		super(context, attrs);
		pages = new ArrayList();
		initScroller();
	}

	public PageContainerX(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pages = new ArrayList();
		initScroller();
	}

	/**
	 * Returns 1 for horizontal when x travel exceeds 5 px and beats y travel by more than 5, 2 for
	 * vertical when y travel exceeds 5 and y + 5 exceeds x, otherwise 0. Example: x 20 and y 10
	 * are horizontal, while x 12 and y 10 are vertical.
	 */
	private void determineGestureDirection(float currentX, float currentY) {
		int dx = 5;
		float xDiff = Math.abs(currentX - this.downX);
		float yDiff = Math.abs(currentY - this.downY);

		if ((xDiff > dx) && (xDiff > yDiff + dx)) {
			this.gestureDirection = 1;
			return;
		}

		if ((yDiff > dx) && (yDiff + dx > xDiff)) {
			this.gestureDirection = 2;
			return;
		}

		this.gestureDirection = 0;
	}

	/**
	 * Any nonzero step locks touch, which stops children receiving events until the next
	 * ACTION_DOWN.
	 */
	private void updateTouchLock(int deltaX) {
		if (!this.touchLocked) {
			if (deltaX == 0)
				this.touchLocked = false;
			else {
				int pageIndex = getScrollX() / (getWidth() + pageGap);
				this.touchLocked = true;
			}
		}
	}

	private void scrollToX(int currentX, int y) {
		scrollTo(currentX, this.getScrollY());
	}

	private void initScroller() {
		scroller = new Scroller(getContext(), scrollInterpolator);
		// With no gap, page boundaries are plain multiples of the width.
		pageGap = 0;
	}

	/**
	 * scrollStartX holds the base that computeScroll adds to the Scroller's X; scrollState is left
	 * to callers.
	 */
	private void scrollToFocusPage() {
		int targetX = getFocusPageScrollX();
		scrollStartX = getScrollX();
		int deltaX = targetX - scrollStartX;
		int duration = animateDuration;

		scroller.startScroll(0, 0, deltaX, 0, duration);
		invalidate();
	}

	private void finishSettle(){
		// Acts only after a release, turning state 3 back to idle and checking whether the page
		// changed.
		if (scrollState == 3){
			scrollState = 1;
			if (scrollListener != null){
				scrollListener.onIndexChanged(scrollState);
			}
			updateFocusPage();
		}
	}

	/**
	 * Each page is sized to this view and offset by leftMargin, then focus and scroll reset to the
	 * first page. pageChangeListener is called without a null check, so it must be set before the
	 * first size change.
	 */
	public void relayoutPages(){
		int w = getWidth();
		int h = getHeight();
		int left = 0;
		for (int i =0; i<pages.size(); i++){
			View view = (View)pages.get(i);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)view.getLayoutParams();
			lp.width = w;
			lp.height = h;
			lp.leftMargin = left;
			view.setLayoutParams(lp);
			left = left + w + pageGap;
		}

		focusIndex = 0;
		scrollStartX=0;
		scrollToX(0, 0);
		pageChangeListener.onPullOffset(0);
	}

	public void addPage(View page) {
		pages.add(page);
		addView(page);

		if (this.pages.size() == 1) {
			currentPage = (View) this.pages.get(0);
		}
	}

	/**
	 * The index is scrollX / width, and the listener hears only about a real page change. Width
	 * must be nonzero and the index within the list.
	 */
	public void updateFocusPage() {
		int w = getWidth();
		int x = getScrollX();
		int index = x / w;
		View page = (View)pages.get(index);
		if (currentPage != page) {
			currentPage = page;
			pageChangeListener.onPullOffset(index);
		}
	}

	/**
	 * Clears pages and focus but leaves the scroll position as it is.
	 */
	public void removeAllPages() {
		pages.clear();
		removeAllViews();
		focusIndex = 0;
		currentPage = null;
	}

	/**
	 * Once the Scroller is idle, the else branch runs on every call, but finishSettle acts only in
	 * state 3.
	 */
	public void computeScroll() {
		if (!scroller.isFinished() && scroller.computeScrollOffset()){
			int x = this.scrollStartX;
			int y = scroller.getStartY();
			scrollToX(x + scroller.getCurrX(), y + scroller.getCurrY());
			invalidate();
		}else{
			finishSettle();
		}
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				touchLocked = false;
				if (scroller != null && !scroller.isFinished()) {
					scroller.abortAnimation();
					touchLocked = true;
				}

				moved = false;
				if (dragArmed){
					moved = true;
				}
				downX = event.getX();
				downY = event.getY();
				lastX = event.getX();
				lastY = event.getY();
				gestureDirection = 0;
				break;
			// With paging enabled, a drag state of 2 becomes 3 and is reported. A move, or any
			// position off a boundary, then settles to the focus page. With paging disabled,
			// release does nothing here.
			case MotionEvent.ACTION_UP:
				if (enableChangePage){
					if (scrollState == STATE_SETTLE){
						scrollState = 3;
						if (scrollListener != null){
							scrollListener.onIndexChanged(scrollState);
						}
					}
					int boundary = getWidth() + pageGap;
					int gap = getScrollX() % boundary;
					if (moved || gap != 0) {
						scrollToFocusPage();
					}
				}
				break;
			case MotionEvent.ACTION_MOVE: {
				// Direction is decided once per gesture; undecided moves are consumed without
				// reaching children, and vertical ones pass through untouched.
				if (gestureDirection == 0) {
					determineGestureDirection(x, y);
				}

				if (gestureDirection == 0){
					return true;
				}

				if (gestureDirection != 2) {
					int deltaX = (int)(event.getX() - lastX);
					updateTouchLock(deltaX);
					if (touchLocked) {
						if (scrollState == 1){
							scrollState = 2;
							if (scrollListener != null){
								scrollListener.onIndexChanged(scrollState);
							}
						}
						int deltaX2 = (int) (event.getX() - lastX);
						// At the left edge, a rightward drag is ignored so scroll never goes
						// negative.
						if((deltaX2 > 0) && (getScrollX() <= 0)){
							lastX = event.getX();
							lastY = event.getY();
							break;
						}
						if (deltaX2 != 0){
							if (enableChangePage){
								int offset = getScrollX() - deltaX;

								int w = getWidth();
								// Leftward scrolling stops at the last page's start, (count - 1) *
								// width, while rightward drags are always applied. Example: three
								// pages of 1080 cap at 2160.
								if (offset <= (pages.size()-1)*(w) || deltaX > 0){
									int pageWidth = w + pageGap;
									scrollToX(offset, 0);
									if (scrollListener != null){
										// Example: scrollX 1620 and width 1080 report index 1 with
										// ratio 0.5.
										int index = getScrollX()/pageWidth;
										float offsetX = getScrollX()%pageWidth;
										float ratio = offsetX/w;
										scrollListener.onIndexScrolled(index, ratio);
									}
								}
							}

							moved = true;
						}
						lastX = event.getX();
						lastY = event.getY();
					}
				}

				break;
			}
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture that moved settles exactly like a release.
				if (moved) {
					if (scrollState == STATE_SETTLE){
						scrollState = 3;
						if (scrollListener != null){
							scrollListener.onIndexChanged(scrollState);
						}
					}
					scrollToFocusPage();
				}
				break;
		}

		if (!touchLocked) {
			super.dispatchTouchEvent(event);
		}

		return true;
	}

	public int getContentWidth() {
		return getWidth() * pages.size() + pageGap * pages.size() - pageGap;
	}

	public int getFocusIndex() {
		return focusIndex;
	}

	public int getFocusPageScrollX() {
		return getWidth() * focusIndex + pageGap * focusIndex;
	}

	public int getNextFocusIndex() {
		return focusIndex;
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Log.e("PageContainerX", "onLayout++++");
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int deltaX = l - oldl;
		int deltaY = t - oldt;

		int boundary = getWidth();
		int gap = getScrollX() / (boundary + pageGap);
		// Moving right, or resting off a boundary, rounds up to the next page; otherwise the page
		// under scrollX wins. Example: width 1080 and scrollX 1200 give focus 2 when moving right
		// and 1 when moving left.
		if (deltaX >= 0 && getScrollX() % (boundary + pageGap) != 0) {
			focusIndex = gap + 1;
		} else {
			focusIndex = gap;
		}

		if (focusIndex >= pages.size()) {
			focusIndex = (pages.size() - 1);
		}
	}

	protected final void onSizeChanged(int newWidth,int newHeight,
									   int oldWidth,int oldHeight) {
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
		Log.e("PageContainerX", "onSizeChanged++++");
		// Resizing sends the view back to the first page and notifies the OnPullListener.
		relayoutPages();
	}

	public void setAnimateDuration(int duration) {
		this.animateDuration = duration;
	}

	/**
	 * When false, drags no longer scroll and release no longer settles.
	 */
	public void setEnableChangePage(boolean enable) {
		enableChangePage = enable;
	}

	public void setOnPageChangeListener(OnPullListener listener){
		pageChangeListener = listener;
	}

	public void setOnScrollListener(ValueChangeListener listener) {
		this.scrollListener = listener;
	}
}
