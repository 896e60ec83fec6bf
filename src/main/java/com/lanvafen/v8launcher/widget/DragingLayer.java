/*
 * A FrameLayout overlay that draws one dragged LauncherItemView on top of its children and moves
 * it by rewriting the Rect from its getBounds. moveBy shifts that rect during a drag.
 * animateToRect either hands the item straight back to the PageCallback, when success is false, or
 * records start and end rects, runs a Scroller from 0 to 1000 and posts a message to
 * DragScrollHandler. interpolateRect maps a progress value in thousandths between the two rects,
 * and dispatchDraw picks a drawing style from the animating and highlight state.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class DragingLayer extends FrameLayout {

	private String tag = "DragingLayer";

	LauncherItemView dragItem;

	private Rect startRect;
	private Rect endRect;

	private int offsetX;

	private int offsetY;

	/**
	 * Must be set through setWorkspace before animateToRect is called with success false, because
	 * that path calls addItem on it.
	 */
	PageCallback workspace;

	private int scrollDuration = 500;

	private static final Interpolator scrollInterpolator = new QuartOutInterpolator();

	/**
	 * Runs x from 0 to 1000 over scrollDuration milliseconds through the quart-out interpolator,
	 * and that value is what interpolateRect takes as offset.
	 */
	Scroller scroller;

	boolean animating;

	private final int animationMessage = 3;

	Handler animationHandler = new DragScrollHandler(this);

	public DragingLayer(Context context) {
		super(context);
		initScroller();
	}

	public DragingLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	public DragingLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller();
	}

	/**
	 * offset is progress in thousandths, and the size always comes from endRect. Example: start
	 * left 100, end left 300, offset 500 gives 100 + 200 * 500 / 1000 = 200.
	 */
	void interpolateRect(int offset) {
		if (dragItem != null) {
			Rect dragItemRect = dragItem.getBounds();

			int deltaLeft = endRect.left - startRect.left;
			int deltaTop = endRect.top - startRect.top;

			// Multiplying before dividing keeps integer precision; dividing first would make
			// offset / 1000 zero until the end.
			dragItemRect.left = startRect.left + deltaLeft * offset / 1000;
			dragItemRect.top = startRect.top + deltaTop * offset / 1000;
			dragItemRect.right = dragItemRect.left + endRect.width();
			dragItemRect.bottom = dragItemRect.top + endRect.height();
		}
	}

	private void initScroller() {
		scroller = new Scroller(getContext(), scrollInterpolator);
	}

	/**
	 * Shifts the rect by a delta while keeping its width and height, then redraws; the offset
	 * fields hold only the last delta.
	 */
	public void moveBy(int offsetX, int offsetY) {
		if (dragItem != null) {
			this.offsetX = offsetX;
			this.offsetY = offsetY;

			Rect dragItemRect = dragItem.getBounds();

			int width = dragItemRect.width();
			int height = dragItemRect.height();

			dragItemRect.left = dragItemRect.left + this.offsetX;
			dragItemRect.top = dragItemRect.top + this.offsetY;

			dragItemRect.right = dragItemRect.left + width;
			dragItemRect.bottom = dragItemRect.top + height;

			invalidate();
		}
	}

	public void animateToRect(Rect rect, boolean success) {
		// A second call during an animation, or one with no dragged item, is ignored.
		if (animating || dragItem == null) {
			return;
		}

		if (!success) {
			animating = false;
			workspace.addItem(dragItem);
			dragItem = null;
		} else {
			// Both rects are copied so that later changes to the caller's rect or to the item's
			// bounds do not move the interpolation endpoints.
			endRect = new Rect(rect);
			startRect = new Rect(dragItem.getBounds());
			scroller.startScroll(0, 0, 1000, 0, scrollDuration);
			animating = true;

			animationHandler.sendEmptyMessage(animationMessage);
		}
	}

	public void setDragItem(LauncherItemView li) {
		dragItem = li;
	}

	public boolean isAnimating() {
		return animating;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The dragged item is drawn after the children so it appears above them.
		super.dispatchDraw(canvas);

		if (dragItem != null) {
			Rect drawBounds = dragItem.getBounds();
			if (animating) {
				dragItem.drawAnimatedFrame(canvas, drawBounds);
			} else if (dragItem.isHighlighted()) {
				dragItem.drawPlain(canvas, drawBounds);
			} else {
				dragItem.drawLabelCenter(canvas, drawBounds);
			}
		}
	}

	public void setWorkspace(PageCallback workspace) {
		this.workspace = workspace;
	}
}
