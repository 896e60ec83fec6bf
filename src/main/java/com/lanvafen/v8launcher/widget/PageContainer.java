/*
 * Lays out a row of PagedGridView pages side by side, each sized to this container and one pixel
 * apart, and pages between them by scrolling the container horizontally. A horizontal drag past
 * the grid-unit threshold scrolls the content directly. On release, the Scroller animates to the
 * focus page, and computeScroll feeds each frame through scrollToOffset, which also gives the
 * pages their move fractions. focusIndex is shared state rewritten by onScrollChanged,
 * getFocusPage, setFocusIndex, removePage and layoutPages, and is mirrored to an optional
 * PageIndicator. Cell and item queries go to the focus page with coordinates shifted by this
 * view's left and top.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.lanvafen.v8launcher.PageScrollListener;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.ServerUrls;

import java.util.ArrayList;
import java.util.List;

public class PageContainer extends FrameLayout {
	protected int cellWidth;
	protected int cellHeight;
	private int pageGap;
	private int contentWidth;

	private boolean dragged;
	int gestureState;
	private final String tag = "PageContainer";
	private boolean interceptDrag;
	private int focusIndex;
	PageIndicator indicator;
	private float lastX;
	private float lastY;
	private int scrollStartX;
	private boolean needBg;
	private int paddingTop;
	private int paddingBottom;
	private int paddingLeft;
	private int paddingRight;
	private boolean scrollEnabled = true;

	private PageCallback workspace;
	private boolean touchLocked;
	private Scroller scroller;
	private boolean scrolling;
	private PagedGridView firstPage;

	private List pages = new ArrayList();
	private PageScrollListener dropDownListener;
	private float downX;
	private float downY;
	private static final Interpolator scrollInterpolator = new EaseOutQuintInterpolator();
	/**
	 * Animation length in milliseconds passed to Scroller.startScroll for every settle.
	 */
	private int animateDuration = 800;

	private final int STATE_IDLE = 0;
	private final int STATE_DRAG = 1;
	private final int STATE_SETTLE = 2;

	public PageContainer(Context context) {
		super(context);
		initView();
	}

	public PageContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();

	}

	public PageContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Once the horizontal travel since ACTION_DOWN exceeds one grid unit, touchLocked is set and
	 * every page is told it is moving. dispatchTouchEvent then stops forwarding events to
	 * children, and the lock holds until the next ACTION_DOWN clears it.
	 */
	private void updateDragState(int dx) {
		if (!touchLocked) {
			if (Math.abs(dx) <= DisplayDimens.getGridUnit()) {
				touchLocked = false;
			} else {
				touchLocked = true;
				for (int i = 0; i < pages.size(); ++i) {
					((PagedGridView) pages.get(i)).markMoving();
				}
			}
		}
	}

	/**
	 * The page under the left edge is currentX / width, and it gets a negative fraction of how far
	 * it has slid off. The next page gets the remainder. Example: width 1080 and currentX 1620
	 * give page 1 -0.5 and page 2 0.5.
	 */
	private void scrollToOffset(int currentX, int currentY) {
		if ((this.pages.size() > 0) && (this.pages.size() > currentX / getWidth())) {
			((PagedGridView) this.pages.get(currentX / getWidth()))
					.setMoveDistance(-((float) (currentX % getWidth()) / getWidth()));
		}

		if ((this.pages.size() > 0)
				&& (this.pages.size() > currentX / getWidth() + 1)) {
			((PagedGridView) this.pages.get(currentX / getWidth() + 1))
					.setMoveDistance(1.0F - (float) (currentX % getWidth())
							/ getWidth());
		}

		// Only the horizontal scroll changes; afterwards every page receives the new scroll X.
		scrollTo(currentX, this.getScrollY());
		syncPageScrollX();
	}

	private void initView() {
		scroller = new Scroller(getContext(), scrollInterpolator);
		// Page boundaries throughout are width + pageGap, so page i starts at i * (width + 1).
		pageGap = 1;
	}

	private void syncPageScrollX() {
		int currentScrollX = getScrollX();
		for (int i = 0; i < pages.size(); ++i){
			((PagedGridView) pages.get(i)).setScrollOffsetX(currentScrollX);
		}
	}

	/**
	 * The Scroller runs from 0 to deltaX and scrollStartX holds the base that computeScroll adds
	 * back. Example: scrollX 500, focusIndex 1 and width 1080 give target 1081 and delta 581.
	 * Setting scrolling stops getFocusPage from recomputing focusIndex mid-animation.
	 */
	private void scrollToFocusPage() {
		int targetX = getFocusPageScrollX();
		scrollStartX = getScrollX();
		int deltaX = targetX - scrollStartX;
		int duration = animateDuration;

		scroller.startScroll(0, 0, deltaX, 0, duration);
		scrolling = true;
		invalidate();
	}

	private void updateFocusIndex() {
		int pgWidth = getWidth();
		// Integer division rounds a partly scrolled position down to the page on the left.
		focusIndex = getScrollX() / (pgWidth + pageGap);
		if (indicator != null) {
			indicator.setActiveIndex(focusIndex);
		}
	}

	public PagedGridView getPage(int index) {
		PagedGridView page = null;

		// Indexes past the end return null; a negative index reaches List.get and throws.
		if (index < this.pages.size()) {
			page = (PagedGridView) this.pages.get(index);
		}

		return page;
	}

	/**
	 * The first page added is kept as firstPage. Pages are repositioned without resetting focus,
	 * and the indicator gets the new count.
	 */
	public PagedGridView addPage(PagedGridView page) {
		this.pages.add(page);
		super.addView(page);

		if (this.pages.size() == 1) {
			this.firstPage = ((PagedGridView) this.pages.get(0));
		}

		layoutPages(false);

		if (this.indicator != null) {
			this.indicator.setPageCount(this.pages.size());
			this.indicator.setActiveIndex(this.focusIndex);
		}

		return page;
	}

	public LauncherItemView findItemAt(int left, int top, int right, int bottom) {
		PagedGridView page = getFocusPage();
		// Only right and bottom are shifted into this view's parent coordinates; left and top pass
		// through unchanged.
		return page.findItemAt(left, top, getLeft() + right, getTop() + bottom);
	}

	public void resetPages() {
		// Unlike refreshPages, this resets focusIndex to 0, though the scroll position is not
		// moved.
		layoutPages(true);
		for (int i = 0; i < pages.size(); ++i) {
			((PagedGridView) pages.get(i)).refreshItemRects();
			((PagedGridView) pages.get(i)).relayout(false);
		}
	}

	public void setCellSize(int cellWidth, int cellHeight) {
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
	}

	/**
	 * The animated path leaves the indicator update to computeScroll, which calls updateFocusIndex
	 * when the scroll ends. The other path jumps at once and updates the indicator here.
	 */
	public void setFocusIndex(int index, boolean isAnimation) {
		focusIndex = index;
		if (isAnimation){
			scrollToFocusPage();
		}else {
			scrollTo(getFocusPageScrollX(), getScrollY());
			syncPageScrollX();
			focusIndex = index;
			if (indicator != null) {
				indicator.setActiveIndex(focusIndex);
			}
		}
	}

	/**
	 * Removes from every page the items whose component matches the given string.
	 */
	public void setPageTag(String tag) {
		for (int i = 0; i < pages.size(); ++i) {
			((PagedGridView) pages.get(i)).removeItemsByComponent(tag);
		}
	}

	/**
	 * Each page is placed at i * (width + pageGap), both by layout() and through leftMargin so the
	 * next layout pass keeps it there. contentWidth adds widths only, without gaps. Example: width
	 * 1080 and three pages give lefts 0, 1081 and 2162 and contentWidth 3240.
	 */
	public void layoutPages(boolean resetFocus) {
		int pgWidth = getWidth();
		int pgHeight = getHeight();
		contentWidth = 0;
		int pgLeft = 0;
		for (int i = 0; i < pages.size(); ++i) {
			PagedGridView page = (PagedGridView) pages.get(i);
			int pgRight = pgLeft + pgWidth;
			page.layout(pgLeft, 0, pgRight, pgHeight);

			LayoutParams lp = (LayoutParams) page.getLayoutParams();
			lp.width = pgWidth;
			lp.height = pgHeight;
			lp.leftMargin = pgLeft;
			page.setLayoutParams(lp);

			pgLeft = pgRight + pageGap;
			contentWidth += pgWidth;
			page.setVerticalPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}

		//default focus page
		if (resetFocus){
			focusIndex = 0;
			if (indicator != null) {
				indicator.setActiveIndex(focusIndex);
			}
		}
	}

	public int findCellIndex(int left, int top, int x, int y) {
		PagedGridView page = getFocusPage();
		return page.findCellIndex(left, top, getLeft() + x, getTop() + y);
	}

	public PagedGridView removePage(PagedGridView page) {
		// The index is taken before removal so focus can be corrected afterwards. A page not in
		// the list gives -1, which also counts as lying before the focus.
		int removedPageIndex = pages.indexOf(page);
		this.pages.remove(page);
		this.removeView(page);
		layoutPages(false);

		// When the last page goes, the indicator count and firstPage are left as they were.
		if (pages.size() == 0) {
			return page;
		}

		if (this.indicator != null) {
			this.indicator.setPageCount(this.pages.size());
		}

		// Removing a page at or before the focus shifts the focus back by one. Example: focus 2
		// and removed index 1 give focus 1.
		if ((removedPageIndex <= focusIndex) && (focusIndex > 0)){
			focusIndex--;
		}
		if (this.indicator != null) {
			indicator.setActiveIndex(focusIndex);
		}

		this.firstPage = (PagedGridView)pages.get(focusIndex);
		return page;
	}

	public void refreshPages() {
		layoutPages(false);
		for (int i = 0; i < pages.size(); ++i) {
			((PagedGridView) pages.get(i)).refreshItemRects();
			((PagedGridView) pages.get(i)).relayout(false);
		}
	}

	public LauncherItemView findItemAtFocus(int i, int j, int k, int l) {
		PagedGridView page = getFocusPage();
		// Like findItemAt, only the third and fourth arguments are shifted, and the lookup uses
		// findItemContaining.
		return page.findItemContaining(i, j, k + getLeft(), l + getTop());
	}

	public void focusPrevPage() {
		// Does nothing on the first page; otherwise animates one page left.
		if (focusIndex > 0) {
			focusIndex--;
			setFocusIndex(focusIndex, true);
		}
	}

	/**
	 * Called by the framework while drawing. While the Scroller runs, its current X is added to
	 * scrollStartX and invalidate() requests the next frame. The first call after it finishes
	 * updates focusIndex and the indicator, then clears scrolling.
	 */
	public void computeScroll() {
		if (!scroller.isFinished()) {
			if (scroller.computeScrollOffset()) {
				int x = this.scrollStartX;
				int y = scroller.getStartY();

				scrollToOffset(x + this.scroller.getCurrX(), y + this.scroller.getCurrY());
				invalidate();
			}
			return;
		}
		if(scrolling){
			updateFocusIndex();
			scrolling = false;
		}
	}

	public void focusNextPage() {
		if (focusIndex < pages.size() - 1) {
			focusIndex++;
			setFocusIndex(focusIndex, true);
		}
	}

	/**
	 * Stored so that layoutPages applies the same padding to pages added later.
	 */
	public void setPagePadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		this.paddingBottom = paddingBottom;
		this.paddingTop = paddingTop;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		for (int i = 0; i < pages.size(); ++i) {
			PagedGridView page = (PagedGridView) pages.get(i);
			page.setVerticalPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}
	}

	protected void dispatchDraw(Canvas canvas) {
		// The canvas is in scrolled coordinates, so the rounded rectangle is offset by scrollX to
		// stay fixed over the visible area. It is drawn before the children so it sits behind
		// them. Color -1 is opaque white before the alpha is applied.
		if (needBg) {
			int scrollX = getScrollX();
			Paint bgPaint = new Paint();
			bgPaint.setAntiAlias(true);
			bgPaint.setColor(-1);
			bgPaint.setAlpha(ServerUrls.getDefaultLimit());
			int roundRadius = DisplayDimens.getDialogPrefWidth();
			canvas.drawRoundRect(new RectF(scrollX , 0, scrollX + getWidth() ,
							getHeight()), roundRadius, roundRadius, bgPaint);
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * Always returns true, so this view owns the whole gesture; children see events only while
	 * touchLocked is false.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();

		switch (action & MotionEvent.ACTION_MASK) {
			// A touch during an animation stops it where it is and locks touch, so the tap does
			// not reach the children.
			case MotionEvent.ACTION_DOWN:
				touchLocked = false;
				if (scroller != null && !scroller.isFinished()) {
					scroller.abortAnimation();
					touchLocked = true;
				}
				dragged = false;
				if (interceptDrag)
					dragged = true;

				downX = event.getX();
				downY = event.getY();
				lastX = event.getX();
				lastY = event.getY();
				gestureState = STATE_IDLE;
				break;
			// A release without a drag reports state 0 to the listener. A drag, or any position
			// off a page boundary, settles to focusIndex, which onScrollChanged kept updated
			// during the drag. Example: width 1080 and scrollX 1081 give gap 0, so an undragged
			// release only refreshes the indicator.
			case MotionEvent.ACTION_UP:{
				if (this.dropDownListener != null && dragged == false){
					dropDownListener.onPageScrollEnd(STATE_IDLE);
				}
				int pgWidth = getWidth();
				int boundary = pgWidth + pageGap;
				int gap = getScrollX() % boundary;
				if (dragged || gap != 0){
					scrollToFocusPage();
				} else{
					if (indicator != null){
						indicator.setActiveIndex(focusIndex);
					}
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				if (dragged) {
				}
				break;
			// stepX is the change since the previous event, while deltaX and deltaY are measured
			// from the down point. dragged turns on once horizontal travel beats both the grid
			// unit and the vertical travel, and it stays on for the gesture. A mainly vertical
			// downward move of more than 50 px is reported to dropDownListener instead.
			case MotionEvent.ACTION_MOVE: {
				int stepX = (int) (event.getX() - lastX);
				int deltaX = (int) (event.getX() - downX);
				int deltaY = (int) (event.getY() - downY);
				updateDragState(deltaX);
				if ((Math.abs(deltaX) <= DisplayDimens.getGridUnit()) || (Math.abs(deltaX) <= Math.abs(deltaY))) {
					// up/down swipe
					if (this.dropDownListener != null
							&& (Math.abs(deltaX) < Math.abs(deltaY)) && (deltaY>50)) {
						dropDownListener.onPageScroll(deltaY);
					}
				} else {
					dragged = true;
				}
				if (dragged && scrollEnabled) {
					int startX = getScrollX();

					// damp the drag while scrolled past either end
					if ((startX < 0) || startX > contentWidth - getWidth()) {
						// Past either end, movement is cut to a third. Example: a step of -30
						// becomes -10.
						stepX = stepX / 3;
					}
					int offset = getScrollX() - stepX;
					// The left end is clamped at 0, while the right end is only damped.
					if (offset < 0){
						offset = 0;
					}
					scrollToOffset(offset, 0);
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			}
			default:
				break;
		}

		if (!touchLocked) {
			super.dispatchTouchEvent(event);
		}
		return true;
	}

	public void clearPages() {
		scrollTo(0, getScrollY());
		this.pages.clear();

		if (this.indicator != null) {
			this.indicator.setPageCount(0);
			this.indicator.setActiveIndex(0);
		}

		this.firstPage = null;
		super.removeAllViews();
	}

	public boolean isScrolling() {
		return this.scrolling;
	}

	public void resetAllPages() {
		for (int i = 0; i < this.pages.size(); ++i) {
			((PagedGridView) this.pages.get(i)).scheduleRelayout();
		}
	}

	/**
	 * Includes the gaps between pages, n * width + (n - 1) * pageGap. Example: three pages of 1080
	 * give 3242, and no pages give -1.
	 */
	public int getContentWidth() {
		int width = getWidth() * pages.size() + pageGap * pages.size() - pageGap;
		return width;
	}

	public PagedGridView getCurrentPage() {
		PagedGridView page = null;
		// The index comes from the latest animation's position, scrollStartX plus the Scroller's
		// current X, divided by width. It returns null past the last page.
		if (this.pages.size() > (this.scrollStartX + this.scroller.getCurrX()) / getWidth()){
			page = (PagedGridView) this.pages
					.get((this.scrollStartX + this.scroller.getCurrX()) / getWidth());
		}

		return page;
	}

	public LauncherItemView getFirstItem() {
		LauncherItemView item = null;
		// Returns the first non-null item, scanning pages in order.
		for (int i = 0; i < pages.size(); ++i) {
			item = ((PagedGridView) pages.get(i)).getFirstItem();
			if (item != null)
				break;
		}

		return item;
	}

	public int getFocusIndex() {
		return focusIndex;
	}

	/**
	 * When idle, focusIndex is recomputed from scroll X, then clamped to the last page. It returns
	 * null with no pages, which callers such as findItemAt dereference directly.
	 */
	public PagedGridView getFocusPage() {
		int boundary = getWidth();

		if (!scrolling) {
			focusIndex = getScrollX() / (boundary + pageGap);
		}

		if (this.pages.size() == 0){
			return null;
		}

		if ((focusIndex >= pages.size()) && (pages.size() > 0)) {
			focusIndex = (pages.size() - 1);
		}

		return (PagedGridView) pages.get(focusIndex);
	}

	/**
	 * Always returns 0; getFocusIndex gives the tracked index.
	 */
	public int getFocusPageIndex(){
		return 0;
	}

	/**
	 * Example: focusIndex 2 with width 1080 and gap 1 gives 2162.
	 */
	public int getFocusPageScrollX() {
		return getWidth() * focusIndex + pageGap * focusIndex;
	}

	public int getInsertablePosition(){
		PagedGridView page = getFocusPage();
		return page.getInsertablePosition();
	}

	public int getItemCount() {
		int cnt = 0;
		for (int i = 0; i < pages.size(); ++i){
			cnt += ((PagedGridView) pages.get(i)).getItemCount();
		}

		return cnt;
	}

	public ArrayList getItemList(){
		ArrayList itemList = new ArrayList();
		for (int i = 0; i < pages.size(); ++i){
			itemList.addAll(((PagedGridView) pages.get(i)).getItemList());
		}

		return itemList;
	}

	public Rect getLastCellRect() {
		PagedGridView page = getFocusPage();
		Rect r = page.getLastCellRect();

		if (r == null) {
			return null;
		}

		// The page rectangle is translated into this view's parent coordinates; a null rectangle
		// passes through.
		int x = getLeft();
		int y = getTop();
		return new Rect(r.left + x, r.top + y, r.right + x,
				r.bottom + y);
	}

	/**
	 * Returns the same value as getFocusIndex.
	 */
	public int getNextFocusIndex() {
		return focusIndex;
	}

	public PagedGridView getNextPage() {
		PagedGridView page = null;
		if (this.pages.size() > 1 + (this.scrollStartX + this.scroller.getCurrX()) / getWidth()) {
			page = (PagedGridView) this.pages
					.get(1+ (this.scrollStartX + this.scroller.getCurrX()) / getWidth());
		}
		return page;
	}

	public PagedGridView getPrePage() {
		PagedGridView page = null;
		if (0 <= -1 + (this.scrollStartX + this.scroller.getCurrX()) / getWidth()) {
			page = (PagedGridView) this.pages
					.get(-1 + (this.scrollStartX + this.scroller.getCurrX()) / getWidth());
		}

		return page;
	}

	public int getTotalPages() {
		return this.pages.size();
	}

	public Rect getVacantRect() {
		PagedGridView page = getFocusPage();
		Rect r = page.getVacantRect();

		if (r == null) {
			return null;
		}

		int x = getLeft();
		int y = getTop();
		return new Rect(x + r.left, y + r.top, r.right
				+ x, r.bottom + y);
	}

	public void invalidateAllPages() {
		for (int i = 0; i < pages.size(); ++i) {
			((PagedGridView) pages.get(i)).invalidate();
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int deltaX = l - oldl;
		int deltaY = t - oldt;

		int boundary = getWidth();
		// The page index uses the previous scroll position. Moving right focuses the page after
		// it, moving left focuses that page, and zero movement leaves focusIndex alone. Example:
		// width 1080, old 1000 and new 1010 give focus 1.
		int gap = (getScrollX() - deltaX) / (boundary + pageGap);
		if (deltaX > 0) {
			focusIndex = gap + 1;
		} else if (deltaX < 0) {
			focusIndex = gap;
		}

		// With no pages this clamp yields -1.
		if (focusIndex >= pages.size()) {
			focusIndex = (pages.size() - 1);
		}
	}

	protected final void onSizeChanged(int newWidth, int newHeight,
									   int oldWidth, int oldHeight) {
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
		// A size change re-places every page and resets focusIndex to 0 without moving the scroll.
		layoutPages(true);
	}

	public void setAnimateDuration(int duration) {
		this.animateDuration = duration;
	}

	public void setDropDownListener(PageScrollListener dropDownListener) {
		this.dropDownListener = dropDownListener;
	}

	public void setFolderIconMode(boolean mode) {
		// Folder-icon mode turns the white background off.
		setNeedBg(!mode);
		for (int i = 0; i < pages.size(); ++i) {
			((PagedGridView) pages.get(i)).setFolderIconMode(mode);
		}
	}

	public void setIndicator(PageIndicator indicator) {
		this.indicator = indicator;
		// Only the count is synced; the active index is left as it was.
		if (this.indicator != null) {
			this.indicator.setPageCount(this.pages.size());
		}
	}

	public void setNeedBg(boolean flag) {
		needBg = flag;
	}

	/**
	 * edit mode
	 */
	public void setShakingMode(boolean mode) {
		for (int i = 0; i < pages.size(); ++i) {
			((PagedGridView) pages.get(i)).setShakingMode(mode);
		}

		// Entering shaking mode appends one blank page, numbered with the current count and wired
		// to the same workspace. Leaving it removes every page that holds no items.
		if (mode) {
			// add a blank page at the end
			PagedGridView page = new PagedGridView(getContext());
			page.setGrid(cellWidth, cellHeight);
			page.setPageIndex(pages.size());
			page.setWorkspace(this.workspace);
			page.setShakingMode(true);
			addPage(page);
			page.relayout(false);
		} else {
			// drop the pages left empty
			ArrayList emptyPages = new ArrayList();

			// Empty pages are gathered first so that removing them does not shift indexes inside
			// this loop.
			for (int i = 0; i < this.pages.size(); ++i) {
				PagedGridView page = (PagedGridView) this.pages.get(i);

				if (page.getItemCount() == 0) {
					emptyPages.add(page);
				}
			}

			for (Object page : emptyPages) {
				removePage((PagedGridView) page);
			}
		}
	}

	public void setWorkspace(PageCallback workspace) {
		this.workspace = workspace;
	}
}
