/*
 * Lays out launcher item views in a rows-by-columns grid on one page, draws them, and turns
 * touches into item clicks or a delayed double-tap check. setGrid and onSizeChanged rebuild the
 * cell rectangles through computeGrid. layoutItems then copies each item's cell into the
 * index-aligned itemRects list and either snaps the item's bounds at once or starts the scroller,
 * whose 0 to 1000 progress updateItemRects applies step by step. A vacant slot, set while an item
 * is dragged, pushes every later item one cell on. During page swipes, setMoveDistance stores a
 * fraction that onDraw turns into one of nine canvas transforms, chosen by
 * AppLoader.getCurrentPage.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.data.FolderInfo;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.facebook.ads.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PagedGridView extends View {
	private String TAG="SlidePage";
    /**
     * Shared by every instance and handed to the Scroller in initDimensions, so it shapes how
     * relayout progress advances over time.
     */
    private static final Interpolator sInterpolator = new EaseOutQuartInterpolator();
	protected Scroller scroller;
	/**
	 * One Rect per grid slot in row-major order, rebuilt by computeGrid. Its size equals capacity
	 * once the grid is set.
	 */
	protected ArrayList cellRects;
	/**
	 * Item views in slot order. layoutItems reads itemRects at the same index for each item, so
	 * the two lists must keep the same length.
	 */
	protected ArrayList items;
	protected ArrayList itemRects;
	private int pageIndex;
	/**
	 * Slot kept empty during a drag. -1 means none, and items at or after it are laid out one slot
	 * later.
	 */
	protected int vacantPos;
	private int pendingPos;
	protected int rows;
	protected int columns;
	protected int cellWidth;
	protected int cellHeight;
	protected int horizontalGap;
	protected int verticalGap;
	protected int topPadding;
	protected int bottomPadding;
	protected int scrollDuration;
	/**
	 * Set when an animated relayout starts. Cleared when updateItemRects reaches progress 1000 or
	 * when shaking mode is turned off.
	 */
	protected boolean animating;
	private PageCallback workspace;
	protected int capacity;

	private boolean shaking;

	private boolean folderIconMode;
	private final int maxScrollDuration;
	private final int flingVelocity;
	private final int dragThreshold;
	private final int doubleTapDelay;
	private final int longPressDelay;
	/**
	 * Horizontal scroll position of the page container, compared with getLeft() in
	 * isScrollSettled.
	 */
	private int scrollOffsetX;
	
	private int state;
	private float touchDownX;
	private float touchDownY;
	private boolean touchMoved;
	private Matrix unusedMatrix;
	/**
	 * Signed swipe fraction for the transition effects. 0 draws the page untransformed, and the
	 * sign picks the direction.
	 */
	private float moveDistance;
	private float lastDistance;
	private Matrix transformMatrix;
	private Camera camera;
	DrawFilter drawFilter;
	Handler handler;

	private Camera unusedCamera;

	/**
	 * Skipped by drawPages while set.
	 */
	LauncherItemView dragItem;
	
	/**
	 * All three constructors set the same defaults. A new field needs the same start value in
	 * each.
	 */
	public PagedGridView(Context context)
	{
		super(context);
		this.cellRects = new ArrayList();
	    this.items = new ArrayList();
	    this.itemRects = new ArrayList();
	    this.pageIndex = -1;
	    this.vacantPos = -1;
	    this.pendingPos = -1;
	    this.scrollDuration = 1500;
	    this.transformMatrix = new Matrix();
	    this.camera = new Camera();
	    this.unusedMatrix = new Matrix();
	    this.unusedCamera = new Camera();
	    this.maxScrollDuration = 2000;
	    this.flingVelocity = 60;
	    this.dragThreshold = 2;
	    this.doubleTapDelay = 5;
	    this.longPressDelay = 10;
	    this.state = 0;
	    this.handler =  new ScrollContainerHandler(this);
	    this.lastDistance = 0.0F;
	    this.moveDistance = 0.0F;
		// initDimensions needs getResources() and getContext(), so it can only run after super has
		// set the context.
		initDimensions();
	}

	public PagedGridView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.cellRects = new ArrayList();
	    this.items = new ArrayList();
	    this.itemRects = new ArrayList();
	    this.pageIndex = -1;
	    this.vacantPos = -1;
	    this.pendingPos = -1;
	    this.scrollDuration = 1500;
	    this.transformMatrix = new Matrix();
	    this.camera = new Camera();
	    this.unusedMatrix = new Matrix();
	    this.unusedCamera = new Camera();
	    this.maxScrollDuration = 2000;
	    this.flingVelocity = 60;
	    this.dragThreshold = 2;
	    this.doubleTapDelay = 5;
	    this.longPressDelay = 10;
	    this.state = 0;
	    this.handler =  new ScrollContainerHandler(this);
	    this.lastDistance = 0.0F;
	    this.moveDistance = 0.0F;
		initDimensions();

	}

	public PagedGridView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.cellRects = new ArrayList();
	    this.items = new ArrayList();
	    this.itemRects = new ArrayList();
	    this.pageIndex = -1;
	    this.vacantPos = -1;
	    this.pendingPos = -1;
	    this.scrollDuration = 1500;
	    this.transformMatrix = new Matrix();
	    this.camera = new Camera();
	    this.unusedMatrix = new Matrix();
	    this.unusedCamera = new Camera();
	    this.maxScrollDuration = 2000;
	    this.flingVelocity = 60;
	    this.dragThreshold = 2;
	    this.doubleTapDelay = 5;
	    this.longPressDelay = 10;
	    this.state = 0;
	    this.handler =  new ScrollContainerHandler(this);
	    this.lastDistance = 0.0F;
	    this.moveDistance = 0.0F;
		initDimensions();

	}

	/**
	 * Gives 1 up to an absolute distance of 0.8, then falls in a straight line to 0 at 1. For
	 * example, 0.9 gives 5 - 4.5 = 0.5.
	 */
	private float computeAlpha(float distance) {
		return Math.abs(distance) > 0.8F ? 5.0F + -5.0F
				* Math.abs(distance) : 1.0F;

	}

	// Used by the scroll handler to advance the relayout animation.
	static void applyScrollProgress(PagedGridView view, int progress) {
		view.updateItemRects(progress);
	}

	/**
	 * Rotates the page about the vertical axis by -30 degrees per unit of distance. With width
	 * 1080 and distance 0.5, degrees is -15 and offsetX is -270, so the pivot pre-translate is
	 * -(1080 + 270) / 2 = -675 before the result is shifted back by 540.
	 */
	private void drawCubeTransition(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		final float distance = moveDistance;
		final Camera camera = this.camera;
		final Matrix matrix = this.transformMatrix;

		matrix.reset();

		final float offsetY = height / 2.0f;
		final float degrees = 30 * -distance;
		final float offsetX = (-distance * width) / 2.0f;

		computeAlpha(distance);

		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// At distance 0 the camera matrix has no rotation, so no pivot translation is needed.
		if (degrees < 0) {
			matrix.preTranslate(-(width - offsetX) / 2.0f, -offsetY);
			matrix.postTranslate(width / 2, offsetY);
		} else {
			if (degrees > 0) {
				matrix.preTranslate(-(width - offsetX) / 2.0f, -offsetY);
				matrix.postTranslate(width / 2, offsetY);
			}
		}
		canvas.concat(matrix);	
	}

	/**
	 * Picks a frame id table by grid shape. Grids of 4 or 5 columns with 4 to 6 rows have their
	 * own tables, and every other shape falls back to mainAltIds20.
	 */
	private int[] getCubeAnimFrames(int rows, int cols) {
		int[] arrIds = WidgetIds.mainAltIds20;
		if (cols == 4) {
			if (rows == 4) {
				arrIds = WidgetIds.thirdIds16;
			} else if (rows == 5) {
				arrIds = WidgetIds.mainAltIds20;
			} else if (rows == 6) {
				arrIds = WidgetIds.mainIds24;
			}
		} else if (cols == 5) {
			if (rows == 4) {
				arrIds = WidgetIds.mainIds20;
			} else if (rows == 5) {
				arrIds = WidgetIds.mainIds25;
			} else if (rows == 6) {
				arrIds = WidgetIds.mainIds30;
			}
		} else {
			arrIds = WidgetIds.mainAltIds20;
		}

		return arrIds;
	}

	/**
	 * Shrinks the page by 1 - |distance| and slides it out. With distance 0.25, width 1000 and
	 * height 1600, scale is 0.75 about pivot (750, 1600), and the content is first shifted left by
	 * 250.
	 */
	private void drawScaleTransition(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();

		final float distance = moveDistance;
		final Matrix matrix = this.transformMatrix;

		// The scale is only set for nonzero distance, so the reset leaves the matrix as the
		// identity at distance 0.
		matrix.reset();
		final float translateX = distance * width;
		final float scale = 1.0f - Math.abs(distance);
		float px = distance > 0 ? width - translateX : -translateX;
		float py;
		if (distance > 0) {
			py = height;
			matrix.setScale(scale, scale, px, py);
		} else {
			if (distance < 0) {
				py = 0;
				matrix.setScale(scale, scale, px, py);
			}
		}

		if (distance != 0) {
			matrix.preTranslate(-translateX, 0.0f);
		}

		canvas.concat(matrix);
	}

	/**
	 * Same shape-to-table choice as getCubeAnimFrames, but over the second* tables. Unlisted
	 * shapes fall back to secondAltIds20.
	 */
	private int[] getScaleAnimFrames(int rows, int cols) {
		int[] arrIds = WidgetIds.secondAltIds20;
		if (cols == 4) {
			if (rows == 4) {
				arrIds = WidgetIds.secondIds16;
			} else if (rows == 5) {
				arrIds = WidgetIds.secondAltIds20;
			} else if (rows == 6) {
				arrIds = WidgetIds.secondIds24;
			}
		} else if (cols == 5) {
			if (rows == 4) {
				arrIds = WidgetIds.secondIds20;
			} else if (rows == 5) {
				arrIds = WidgetIds.secondIds25;
			} else if (rows == 6) {
				arrIds = WidgetIds.secondIds30;
			}
		} else {
			arrIds = WidgetIds.secondAltIds20;
		}

		return arrIds;
	}

	// Moves each item towards its target rect; progress runs from 0 to 1000.
	private void updateItemRects(int progress) {
		for (int i = 0; i < items.size(); i++) {
			Rect iconRect = ((LauncherItemView) items.get(i)).getBounds();
			Rect cellRect = (Rect) itemRects.get(i);
			// Items already at their target keep their current size. Only moving items take the
			// cell's width and height.
			if (iconRect.left == cellRect.left && iconRect.top == cellRect.top) {
				continue;
			}
			int dx = cellRect.left - iconRect.left;
			int dy = cellRect.top - iconRect.top;
			iconRect.left += dx * progress / 1000;
			iconRect.top += dy * progress / 1000;
			iconRect.right = iconRect.left + cellRect.width();
			iconRect.bottom = iconRect.top + cellRect.height();
		}

		if (progress == 1000) {
			animating = false;
		}
	}

	/**
	 * Rotates by 30 degrees per unit of distance about a bottom corner: the bottom-right corner
	 * (width, height) for negative distance, the bottom-left (0, height) for positive. Distance 0
	 * leaves the matrix as the identity.
	 */
	private void drawRotateTransition(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();

		final float distance = moveDistance;
		final Matrix matrix = this.transformMatrix;
		matrix.reset();
		computeAlpha(distance);
		float x;
		float y = height;
		float degree = 30 * distance;
		if (distance < 0) {
			x = width;
			matrix.setRotate(degree, x, y);
		} else {

			if (distance > 0) {
				x = 0;
				matrix.setRotate(degree, x, y);
			}
		}
		canvas.concat(matrix);
	}

	/**
	 * Picks among the third* tables by grid shape. Unlisted shapes fall back to thirdAltIds20.
	 */
	private int[] getRotateAnimFrames(int rows, int cols) {
		int[] arrIds = WidgetIds.thirdAltIds20;
		if (cols == 4) {
			if (rows == 4) {
				arrIds = WidgetIds.thirdIds16;
			} else if (rows == 5) {
				arrIds = WidgetIds.thirdAltIds20;
			} else if (rows == 6) {
				arrIds = WidgetIds.thirdIds24;
			}
		} else if (cols == 5) {
			if (rows == 4) {
				arrIds = WidgetIds.thirdIds20;
			} else if (rows == 5) {
				arrIds = WidgetIds.thirdIds25;
			} else if (rows == 6) {
				arrIds = WidgetIds.thirdIds30;
			}
		} else {
			arrIds = WidgetIds.thirdAltIds20;
		}
		return arrIds;
	}

	/**
	 * Squeezes only horizontally by 1 - |distance| about a pivot on the top edge, after shifting
	 * the content left by the rounded distance * width. At distance 0 the scale is 1 and the shift
	 * is 0.
	 */
	private void drawSlideTransition(Canvas canvas) {
		int width = getWidth();

		final float distance = moveDistance;
		final Matrix matrix = this.transformMatrix;

		matrix.reset();
		final float translateX = Math.round(distance * width);
		final float scale = 1.0f - Math.abs(distance);
		float yhigh = 0;
		computeAlpha(distance);
		if (distance > 0) {
			matrix.setScale(scale, 1.0f, width - translateX, yhigh);
		} else {
			matrix.setScale(scale, 1.0f, -translateX, yhigh);
		}

		matrix.preTranslate(-translateX, 0.0f);

		canvas.concat(matrix);
	}

	/**
	 * Frame table used by getAnimIndex. Unlisted grid shapes fall back to secondCopyAltIds20.
	 */
	private int[] getSlideAnimFrames(int rows, int cols) {
		int[] arrIds = WidgetIds.secondCopyAltIds20;
		if (cols == 4) {
			if (rows == 4) {
				arrIds = WidgetIds.secondCopyIds16;
			} else if (rows == 5) {
				arrIds = WidgetIds.secondCopyAltIds20;
			} else if (rows == 6) {
				arrIds = WidgetIds.secondCopyIds24;
			}
		} else if (cols == 5) {
			if (rows == 4) {
				arrIds = WidgetIds.secondCopyIds20;
			} else if (rows == 5) {
				arrIds = WidgetIds.secondCopyIds25;
			} else if (rows == 6) {
				arrIds = WidgetIds.secondCopyIds30;
			}
		} else {
			arrIds = WidgetIds.secondCopyAltIds20;
		}

		return arrIds;
	}

	/**
	 * Stops at the first cell that holds the point. A cell past the last item swallows the click
	 * without calling anything.
	 */
	private void onCellClick(int x, int y)
	{
		for (int i = 0; i < this.cellRects.size(); i++)
	    {
			if (!((Rect)this.cellRects.get(i)).contains(x, y))
				continue;
			if (i < this.items.size())
				((LauncherItemView)this.items.get(i)).handleClick(x, y);
			break;
	    }
	}

	/**
	 * Scales the page about its centre by cos²(pi * distance / 2), then shifts it left by distance
	 * * width. Distance 0.5 gives scale 0.5, and distance 1 gives 0. Negative distances leave the
	 * canvas untransformed.
	 */
	private void drawZoomOutTransition(Canvas canvas) {
		final float distance = moveDistance;
		final Camera camera = this.camera;
		final Matrix matrix = this.transformMatrix;

		matrix.reset();

		int width = getWidth();
		int height = getHeight();
		camera.getMatrix(matrix);

		float f2 = (float) Math.abs(Math.cos(3.1415926f * distance / 2));
		final float scale = (float) Math.pow(f2, 2);

		if (distance >= 0) {
			matrix.preScale(scale, scale);
			matrix.preTranslate(-0.5f * width, -0.5f * height);
			matrix.postTranslate(0.5f * width, height * 0.5f);
			matrix.postTranslate(-distance * width, 0.0f);

			canvas.concat(matrix);
		}

	}

	/**
	 * True when the page's left edge is within one page width of the container scroll offset. For
	 * example, width 1080, left 2160 and offset 1500 give 660 < 1080, so it is true.
	 */
	final boolean isScrollSettled() {
		return Math.abs(getLeft() - scrollOffsetX) < getWidth();
	}

	/**
	 * Rotates about a vertical edge, pivoting at one third of the height. Distance 0 gives 0
	 * degrees. At distance 1, the division by width * 0 gives positive infinity, atan gives pi/2
	 * and asin(0) is 0, so the page turns 90 degrees.
	 */
	private void drawCubeFlipTransition(Canvas canvas)
	{
		float height = getHeight() / 3.0f;
		final float offestY = height;

		final float distance = moveDistance;
		final Camera camera = this.camera;
		final Matrix matrix = this.transformMatrix;

		matrix.reset();
		final int width = getWidth();

		float degree = 0.0f;
		if (distance > 0.0f) {
			float angleOriginal = (float) Math.atan(580.0f / (width * (1 - distance)));
			float finalAngle = (float) Math.asin(Math.sin(angleOriginal) * (1 - distance));
			degree = ((angleOriginal - finalAngle) * 180.0f / (float) Math.PI);
		} else if (distance < 0.0f) {
			float angleOriginal = (float) Math.atan(580.0f / (width * (1 + distance)));
			float finalAngle = (float) Math.asin(Math.sin(angleOriginal) * (1 + distance));
			degree = ((finalAngle - angleOriginal) * 180.0f / (float) Math.PI);
		}
		camera.save();
		camera.rotateY(degree);
		camera.getMatrix(matrix);
		camera.restore();

		// Positive angles hinge on the left edge (x = 0). Zero or negative angles hinge on the
		// right edge (x = width).
		if (degree > 0) {
			matrix.preTranslate(0, -offestY);
			matrix.postTranslate(0, offestY);
		} else {
			matrix.preTranslate(-width, -offestY);
			matrix.postTranslate(width, offestY);
		}

		canvas.concat(matrix);
	}

	/**
	 * Only acts while the gesture has not moved. It clicks the item under the point at once only
	 * if that item is a shortcut, and the true result tells dispatchTouchEvent not to post the
	 * delayed tap message.
	 */
	private boolean handleItemTouch(int x, int y) {
		if (!this.touchMoved) {
			for (int i = 0; i < this.cellRects.size(); i++) {
				if (!((Rect) this.cellRects.get(i)).contains(x, y))
					continue;
				if (i >= this.items.size())
					break;
				LauncherItemView item = (LauncherItemView) (this.items
						.get(i));
				if (item.isShortcut()) {
					item.handleClick(x, y);
					return true;
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Like the zoom-out effect, but the scale is cos to the fourth power (distance 0.5 gives
	 * 0.25), and it applies for both signs of distance.
	 */
	private void drawPerspectiveZoomTransition(Canvas canvas) {
		final float distance = moveDistance;
		final Camera camera = this.camera;
		final Matrix matrix = this.transformMatrix;

		matrix.reset();

		int width = getWidth();
		int height = getHeight();
		camera.getMatrix(matrix);

		float f2 = (float) Math.abs(Math.cos(3.1415926f * distance / 2));
		final float scale = (float) Math.pow(f2, 4);
		matrix.preScale(scale, scale);

		matrix.preTranslate(-0.5f * width, -0.5f * height);
		matrix.postTranslate(0.5f * width, 0.5f * height);

		matrix.postTranslate(-distance * width, 0.0f);

		canvas.concat(matrix);
	}

	/**
	 * Turns the page by 180 degrees per unit of distance about its centre. From API 12 the camera
	 * sits at z = -30. On older APIs it is pushed back instead by 0.75 * width * |0.5 sin(pi *
	 * d)|, which peaks at d = 0.5.
	 */
	private void drawFlipTransition(Canvas canvas)
	{
		final float distance = moveDistance;
		final Camera camera = this.camera;
		final Matrix matrix = this.transformMatrix;

		matrix.reset();

		int width = getWidth();
		int height = getHeight();

		float degree = 180 * distance;

		camera.save();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			camera.setLocation(0, 0, -30);
		} else {
			camera.translate(0.0F, 0.0F, 0.75F * width
					* (float) Math.abs(0.5D * Math.sin(3.1415926D * distance)));
		}
		camera.rotateY(degree);
		camera.getMatrix(matrix);
		matrix.preTranslate(-0.5f * width, -0.5f * height);
		matrix.postTranslate(0.5f * width, height * 0.5f);
		matrix.postTranslate(-distance * width, 0.0f);

		canvas.concat(matrix);
	}

	/**
	 * Rotates 90 degrees per unit of distance about the centre. On API 12 and up, the sideways
	 * shift comes from the final postTranslate. On older APIs it comes from translating the
	 * camera, along with a 45-degree rotation.
	 */
	private void drawCubeSwapTransition(Canvas canvas) {
		final float distance = moveDistance;
		final Camera camera = this.camera;
		final Matrix matrix = this.transformMatrix;

		matrix.reset();

		int width = getWidth();
		int height = getHeight();

		float degree = 90 * distance;
		final float prop = (float) Math.cos((float) (degree / 180f * Math.PI));

		camera.save();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			camera.rotateY(degree);
			camera.setLocation(0, 0, -30);
		} else {
			camera.translate(-distance * width, 0.0f, 0.0f);
			camera.rotateY(-45 * distance);
		}
		camera.getMatrix(matrix);
		camera.restore();

		matrix.preTranslate(-0.5f * width, -0.5f * height);
		matrix.postTranslate(0.5f * width, 0.5f * height);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			matrix.postTranslate(-distance * width, 0.0f);
		}
		canvas.concat(matrix);

	}
	/**
	 * Looks up the slide table for the current grid. An index past its end gives 0.
	 */
	public int getAnimIndex(int index) {
		int[] animIds = getSlideAnimFrames(rows, columns);
		int id;
		if (index >= animIds.length) {
			id = 0;
		} else {
			id = animIds[index];
		}
		return id;
	}

	/**
	 * Takes container coordinates and subtracts the padding. Once i reaches the item count it
	 * returns that first empty slot, so any point past the occupied cells maps there. It returns
	 * -1 only when every cell is full and none matched.
	 */
	public int findCellIndex(int x, int y, int paddingLeft, int paddingTop)
	{
		int originalX = x - paddingLeft;
	    int originalY = y - paddingTop;

	    int count = items.size();

	    for (int i = 0; i < this.cellRects.size(); i++)
	    {
	      if (i >= count)
	    	  return i;
	      Rect cellRect = (Rect)this.cellRects.get(i);
	      Rect iconRect = LauncherItemView.getIconRect(getContext(), 
	        cellRect);
	      // The horizontal test only checks the icon's right edge. The vertical test excludes the
	      // top and bottom edges.
	      if ((originalX >= iconRect.right) || (originalY <= iconRect.top) || (originalY >= iconRect.bottom))
	        continue;
	      return i;
	    }

	    return -1;
	}

	/**
	 * Returns null when the page already holds capacity items. Otherwise it builds a view subclass
	 * from the item data and places it.
	 */
	public LauncherItemView addItem(AppItem info)
	{
		LauncherItemView item = null;
		if (this.items.size() >= this.capacity) {
			return null;
		} else {

			// The boost check comes first, so it wins over any type. activityName must be non-null
			// or equals throws.
			if (info.activityName.equals(AppItem.BOOST_KEY))
			{
				item = new BoostPageView(getContext(), info);
			} else if (info.type == AppItem.TYPE_FOLDER) {
			      item = new CalendarWidget(getContext(), info);
			} else if (info.type == AppItem.TYPE_ENTRY) {
				item = new ClockWidget(getContext(), info);
			} else if (info.type == AppItem.TYPE_WALLPAPER) {
				item = new InstallPromoWidget(getContext(), info);
			} else if (info.type == AppItem.TYPE_THEME)
			{
				item = new ThemeItem(getContext(), info);
	        } else if (info.type == AppItem.TYPE_SETTINGS) {
				item = new SettingItem(getContext(), info);
			} else if (info.type == AppItem.TYPE_WEATHER) {
				item = new WeatherWidget(getContext(), info);
			} else if (info.type == AppItem.TYPE_MARKET) {
				item = new MarketItemView(getContext(), info);
			} else if (info.type == AppItem.TYPE_AD) {
				MarketItem adItem = new MarketItem(getContext(), info);
				item = adItem;
				// Ad items are also registered with the workspace, so workspace must be set before
				// an ad item is added.
				workspace.setAdItem(adItem);
			} else {
				item = new LauncherItemView(getContext(), info);
			}

			item.setCallback(workspace);
			boolean findPos = false;
			// Items with a stored page or position go before the first existing item whose Y slot
			// is greater than info.position. This keeps the list ordered by stored position.
			if (info.page != -1 || info.position != -1) {
				for (int i = 0; i < items.size(); i++) {
					if (info.position < ((LauncherItemView) items.get(i))
							.getY()) {
						items.add(i, item);
						item.setHost(this);
						findPos = true;
						break;
					}
				}
				if (!findPos)
					{
						items.add(item);
						item.setHost(this);
					}
			}
			else {
				// New items take this page and the next free index as their stored position.
				info.page = pageIndex;
				info.position = items.size();
				items.add(item);
				item.setHost(this);
			}
			// Appended whatever the insert index, since layoutItems overwrites every rect. Only
			// the count must match items.
			this.itemRects.add(new Rect());
			return item;
		}
	}

	/**
	 * Same capacity check and ordered placement as addItem, but always builds a plain
	 * LauncherItemView from folder data.
	 */
	public LauncherItemView addItemFromInfo(FolderInfo info) {
		LauncherItemView item = null;
		if (items.size() >= capacity) {
			return item;
		} else {
			item = new LauncherItemView(getContext(), info);
			item.setCallback(workspace);

			boolean findPos = false;
			if (info.page != -1 || info.position != -1) {
				for (int i = 0; i < items.size(); i++) {
					if (info.position < ((LauncherItemView) items.get(i))
							.getY()) {
						items.add(i, item);
						item.setHost(this);
						findPos = true;
						break;
					}
				}
				if (!findPos)
				{
					items.add(item);
					item.setHost(this);
				}
			}
			else {
				info.page = pageIndex;
				info.position = items.size();
				items.add(item);
			}
			item.setHost(this);
			itemRects.add(new Rect());
			return item;
		}
	}

/**
 * Detaches the item from this page and returns it, so a caller can add it elsewhere.
 */
public LauncherItemView removeItem(LauncherItemView item)
{
    int index = this.items.indexOf(item);
    if ((index > 0) && (index < this.itemRects.size()))
      this.itemRects.remove(index);
    this.items.remove(item);
    item.setHost(null);
    return item;
  }

  /**
   * Lifts the item out of the grid and reserves its old slot (getY still holds the slot from the
   * last layout). It then offsets both the drawing bounds and the hit rect in place by (x, y).
   */
  public LauncherItemView moveItemBy(LauncherItemView item, int x, int y)
  {
    removeItem(item);
    reserveVacantPos(item.getY());
    if (!item.isShortcut())
      item.getInfo().folderId = -1L;

    Rect bounds = item.getBounds();
    bounds.left += x;
    bounds.right += x;
    bounds.top += y;
    bounds.bottom += y;
    Rect rect = item.getHitRect();
    rect.left += x;
    rect.right += x;
    rect.top += y;
    rect.bottom += y;
    return item;
  }

  /**
   * Gives each item the cube and scale frame ids for its slot index. Both tables must hold at
   * least items.size() entries, or the array access throws.
   */
  public void refreshItemRects()
  {
    int[] animIds = getCubeAnimFrames(rows, columns);
    int[] array = getScaleAnimFrames(rows, columns);
    for (int i = 0; i < items.size(); i++)
      ((LauncherItemView)items.get(i)).setTransition(animIds[i], array[i]);
  }

  /**
   * capacity is rows * cols; for example, 5 rows by 4 columns gives 20. computeGrid builds cells
   * from the current size, and onSizeChanged runs it again.
   */
  public void setGrid(int rows, int cols)
  {
    this.rows = rows;
    this.columns = cols;
    this.capacity = (rows * cols);
    computeGrid();
  }

  /**
   * Builds the paint-flags draw filter once and reuses it on every frame.
   */
  public void drawPages(Canvas canvas)
{
    if (this.drawFilter == null)
    	this.drawFilter = new PaintFlagsDrawFilter(0, 3);
    
    canvas.setDrawFilter(this.drawFilter);
    super.dispatchDraw(canvas);
    
    // While shaking, a page outside one width of the scroll offset draws no items.
    if ((!isScrollSettled()) && (shaking)) {
      Log.e(TAG, "dispatchDraw  can not Reflesh left=" + getLeft() + ", scrollX=" + this.scrollOffsetX);
      return;
    }
    
    if (this.items.size() == 4) {
    }
    for (int i = 0; i < this.items.size(); i++)
    {
      LauncherItemView item = (LauncherItemView)this.items.get(i);
      if ((this.dragItem != null) && (item == this.dragItem))
        continue;
      Rect bounds = item.getBounds();
      // A null bounds stops drawing every later item, not just this one.
      if (bounds == null)
        return;
      if ((this.shaking) && (getLeft() + bounds.left <= this.scrollOffsetX + getWidth()) && (getLeft() + bounds.right < this.scrollOffsetX));
      // Modes take priority in this order: folder icon, then shaking (pressed if focused, else the
      // animated frame), then animating (drawn from a copy of bounds), then plain.
      if (this.folderIconMode)
    	  item.drawIcon(canvas, bounds);
      else if (this.shaking)
      {
        if (item.isFocused())
        	item.drawPressed(canvas, bounds);
        else
        	item.drawAnimatedFrame(canvas, bounds);
      }
      else if (this.animating)
    	  item.drawWithLabel(canvas, new Rect(item.getBounds()));
      else
        item.drawWithLabel(canvas, bounds);
    }
  }

  /**
   * Inserts inside the list, or appends when index is past the end but below capacity. An index at
   * or above capacity adds nothing yet still sets X, Y and callback. Y records the requested index
   * until layoutItems assigns the real slot.
   */
  public void addItemAt(LauncherItemView item, int index)
  {
    if (index < this.items.size())
    {
    	this.items.add(index, item);
    	item.setHost(this);
    	this.itemRects.add(new Rect());
    }
    else
    {
      if (index >= this.capacity)
          return;
      items.add(item);
      item.setHost(this);
      itemRects.add(new Rect());
    }
    item.setX(pageIndex);
    item.setY(index);
    item.setCallback(workspace);
  }

  /**
   * Redraws so drawPages leaves the chosen item out, or puts it back.
   */
  public void setDragItem(LauncherItemView item, boolean flag) {
		if (flag) {
			dragItem = item;
		} else {
			dragItem = null;
		}
		invalidate();
	}

  /**
   * Matching non-shortcut items are collected first and removed after the scan, because removing
   * from items while its iterator runs would throw ConcurrentModificationException. Shortcut items
   * instead drop the package from their shortcutInfo.
   */
  public void removeItemsByComponent(String pkgName) {
		ArrayList<LauncherItemView> list = new ArrayList<LauncherItemView>();
		Iterator iterator = items.iterator();

		int i;
		do {
			i = 0;
			while (iterator.hasNext()) {
				LauncherItemView item = (LauncherItemView) iterator.next();
				if (!item.isShortcut()) {
					if (!item.getInfo().packageName.equals(pkgName))
						continue;
					list.add(item);
					i = 1;
					continue;
				}
				item.shortcutInfo.removePackage(pkgName, getContext());
			}
			// The do-while body runs exactly once.
			break;
		} while (true);

		{
			Iterator iterator1 = list.iterator();

			while (iterator1.hasNext()) {
				LauncherItemView item = (LauncherItemView) iterator1
						.next();
				items.remove(item);
				item.setHost(null);
				// Deletes the stored record keyed by the item's page (X), slot (Y) and folder id.
				AppItem.deleteItem(getContext(), item.getX(),
						item.getY(), (item.getInfo()).folderId);
			}
		}
		// Relayout runs, animated, only when at least one item was removed.
		if (i != 0)
			layoutItems(true);
}

  /**
   * Assigns each item its slot k and copies that cell into its itemRects entry. With vacantPos 2,
   * items 0, 1, 2 and 3 land in slots 0, 1, 3 and 4. cellRects.get(k) needs k below capacity,
   * which is why reserveVacantPos makes room on a full page.
   */
  public void layoutItems(boolean flag)
  {
    int j = 0;
    for (int i = 0; i < items.size(); i++) {
      int k = i;
      if ((vacantPos >= 0) && (vacantPos <= i) && (i < capacity))
        k = i + 1;
      LauncherItemView item = (LauncherItemView)items.get(i);
      Rect oldRect = (Rect)itemRects.get(i);
      Rect newRect = (Rect)cellRects.get(k);
      if ((oldRect.left != newRect.left) || (oldRect.top != newRect.top))
        j = 1;
      oldRect.left = newRect.left;
      oldRect.right = newRect.right;
      oldRect.top = newRect.top;
      oldRect.bottom = newRect.bottom;
      item.setX(pageIndex);
      item.setY(k);
      // With flag false the item jumps straight to its cell, using a copy so itemRects stays
      // separate from the item's bounds.
      if (!flag)
        item.setBounds(new Rect(oldRect));
      item.setY(k);
    }
    // The scroller's x runs from 0 to 1000 over scrollDuration (1500 ms by default), the same
    // scale that updateItemRects expects. It only starts when some item's target changed.
    if ((flag) && (j != 0))
    {
      this.scroller.startScroll(0, 0, 1000, 0, this.scrollDuration);
      this.animating = true;
    }
  }

  /**
   * Looks up the rotate table for the current grid. An index past its end gives 0.
   */
  public int getTransitionFrame(int index)
  {
    int[] frames = getRotateAnimFrames(rows, columns);
    if (index >= frames.length)
      index = 0;
    else
      index = frames[index];
    return index;
  }

  /**
   * Puts the item in slot 0 and snaps every item to its cell. When that overflows a page with
   * nonzero capacity, the item pushed to index capacity is evicted and returned. For example, with
   * capacity 20 and 20 items, the old last item comes back; otherwise null.
   */
  public LauncherItemView insertItemAtFront(LauncherItemView item)
  {
    items.add(0, item);
    item.setHost(this);
    itemRects.add(new Rect());
	LauncherItemView removedItem = null;
	if (((items.size() > capacity) && (capacity > 0))) {
      removedItem = (LauncherItemView)items.get(capacity);
      items.remove(removedItem);
      removedItem.setHost(null);
      itemRects.remove(capacity);
    }
    item.setX(pageIndex);
    layoutItems(false);
    return removedItem;
  }

  /**
   * Dropping any queued message 2 first means repeated calls before the handler runs collapse into
   * one relayout.
   */
  public void scheduleRelayout()
  {
    this.handler.removeMessages(2);
    this.handler.sendEmptyMessage(2);
  }

  /**
   * Ignored once the current gesture has moved past the threshold.
   */
  public void onTouchAt(int x, int y)
  {
    if (touchMoved)
      return;
    onCellClick(x, y);
  }

  /**
   * Only top and bottom are kept. They take effect at the next computeGrid.
   */
  public void setVerticalPadding(int l, int t, int r, int b)
  {
    topPadding = t;
    bottomPadding = b;
  }

  /**
   * Effect id 0 means no transform, 1 to 9 pick an effect, and any other id changes nothing. The
   * camera save and restore around the call keep rotations from piling up across frames.
   */
  public void drawTransition(Canvas canvas)
  {
    int pageId = AppLoader.getCurrentPage();
    if (pageId != 0) {
      camera.save();
      if (pageId == 1)
        drawCubeTransition(canvas);
      else if (pageId == 2) {
        drawScaleTransition(canvas);
      } else if (pageId == 3) {
        drawRotateTransition(canvas);
      } else if (pageId == 4){
        drawSlideTransition(canvas);
      } else if (pageId == 5) {
        drawZoomOutTransition(canvas);
      } else if(pageId == 6) {
        drawCubeFlipTransition(canvas);
      } else if (pageId == 7) {
        drawPerspectiveZoomTransition(canvas);
      } else if (pageId == 8) {
        drawFlipTransition(canvas);
      } else if (pageId == 9) {
        drawCubeSwapTransition(canvas);
      }
      camera.restore();
    }
  }

  /**
   * Rebuilds the cells first so layoutItems copies current sizes.
   */
  public void relayout(boolean animate)
{
    computeGrid();
    layoutItems(animate);
}

  /**
   * index must be a valid item index, or get throws.
   */
  public LauncherItemView removeItemAt(int index)
  {
    LauncherItemView item = (LauncherItemView)this.items.get(index);
    this.items.remove(item);
    item.setHost(null);
    if ((index > 0) && (index < this.itemRects.size()))
      this.itemRects.remove(index);
    return item;
  }

  /**
   * Tests the item hit rects in padded coordinates and returns the first match in list order, or
   * null.
   */
  public LauncherItemView findItemAt(int x, int y, int paddingLeft, int paddingTop)
  {
    int originalX = x - paddingLeft;
    int originalY = y - paddingTop;
    for (int i = 0; i < this.items.size(); i++)
    {
      LauncherItemView item = (LauncherItemView)this.items.get(i);
      if (item.getHitRect().contains(originalX, originalY))
        return item;
    }
    return null;
  }

  /**
   * Returns null without adding when the page is full. Otherwise it inserts at vacantPos if that
   * lies inside the list, else at the end. It clears the vacancy and snaps all items to their
   * cells.
   */
  public LauncherItemView addItemAtVacant(LauncherItemView item)
  {
    if (this.items.size() >= this.capacity)
    {
    	item = null;
    }
    else
    {
      int i = this.items.size();
      if ((this.vacantPos == -1) || (this.vacantPos >= this.items.size()))
        i = this.items.size();
      else
        i = this.vacantPos;
      this.items.add(i, item);
      item.setHost(this);
      this.itemRects.add(i, new Rect());
      item.setCallback(this.workspace);
      item.setX(this.pageIndex);
      item.setY(i);
      this.vacantPos = -1;
      relayout(false);
    }
    return item;
  }

  /**
   * Suppresses item clicks for the rest of the current gesture. The next ACTION_DOWN clears it.
   */
  public void markMoving()
  {
    this.touchMoved = true;
  }

  public void resetVacantAndLayout(boolean animate)
  {
    this.vacantPos = -1;
    layoutItems(animate);
  }

  /**
   * Acts only when the slot changes. On a full page it evicts the last item and returns it,
   * because layoutItems would otherwise shift that item to slot capacity, which has no cell. It
   * does not relayout by itself.
   */
  public LauncherItemView reserveVacantPos(int vacantPos)
  {
    LauncherItemView removedItem = null;
    if (this.vacantPos != vacantPos)
    {
      this.vacantPos = vacantPos;
      if (this.items.size() >= this.capacity)
        removedItem = removeItemAt(this.capacity - 1);
    }
    return removedItem;
  }

  public LauncherItemView findItemContaining(int x, int y, int paddingLeft, int paddingTop)
  {
    int originalX = x - paddingLeft;
    int originalY = y - paddingTop;
    for (int i = 0; i < this.items.size(); i++)
    {
      LauncherItemView item = (LauncherItemView)this.items.get(i);
      if (item.getHitRect().contains(originalX, originalY))
        return item;
    }
    return null;
  }

  /**
   * Splits the width into columns + 1 equal gaps plus one horizontal gap per column, leaving half
   * a gap on each side. Width 1080, gap 20 and 4 columns give i = (1080 - 80) / 5 = 200, a left
   * margin of 100, cells 220 wide at 100, 320, 540 and 760, and 100 free on the right.
   */
  public void computeGrid()
  {
    if ((this.rows == 0) || (this.columns == 0))
      return;
    int i = (getWidth() - this.horizontalGap * this.columns) / (1 + this.columns);
    int j = i / 2;
    this.cellWidth = (i + this.horizontalGap);
    // With height 1600, top and bottom padding of 100 each, and 5 rows, each row is 280, so row 2
    // starts at 100 + 560 = 660.
    i = (getHeight() - this.topPadding - this.bottomPadding) / this.rows;
    this.cellHeight = i;
    this.cellRects.clear();
    for (int k = 0; k < this.capacity; k++)
    {
      Rect cellRect = new Rect();
      // m is the row. k - columns * m is the column within that row.
      int m = k / this.columns;
      cellRect.left = (j + (k - this.columns * m) * this.cellWidth);
      cellRect.right = (this.cellWidth + cellRect.left);
      cellRect.top = (this.topPadding + m * i);
      cellRect.bottom = (i + cellRect.top);
      this.cellRects.add(cellRect);
    }
  }

  /**
   * Does nothing on a full page. It adds no layout, so the item has no cell bounds until the next
   * layoutItems.
   */
  public void appendItem(LauncherItemView item)
  {
    int i = this.items.size();
    if (this.items.size() < this.capacity)
    {
      this.items.add(i, item);
      item.setHost(this);
      this.itemRects.add(i, new Rect());
      item.setCallback(this.workspace);
      item.setX(this.pageIndex);
      item.setY(i);
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas)
  {
	  // Items are drawn here instead of through child views, after any matrix onDraw applied to
	  // the same canvas.
	  drawPages(canvas);
  }

  /**
   * Returns true for every event so this view keeps receiving the whole gesture. A move counts
   * only once either axis passes DisplayDimens.getGridUnit().
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    int i = event.getAction();
    float x = event.getX();
    float y = event.getY();
    switch (i & 0xFF)
    {
    // ACTION_DOWN resets the moved flag and records where the finger went down.
    case 0:
    	this.touchMoved = false;
      this.touchDownX = event.getX();
      this.touchDownY = event.getY();
      break;
    case 2:
      int dy = (int)(y - this.touchDownY);
      int dx = (int)(x - this.touchDownX);
      
      if ((Math.abs(dx) > DisplayDimens.getGridUnit()) || (Math.abs(dy) > DisplayDimens.getGridUnit()))
      {
        Log.e(this.TAG, "dispatchTouchEvent  ACTION_DOWN  mHaveMove=true");
        this.touchMoved = true;
      }
      break;
    // On ACTION_UP, a pending what=5 message means an earlier tap came within 300 ms, so it is
    // handled as a double tap. A pending what=10 message is just cancelled. Otherwise a
    // non-shortcut tap posts what=5 with the click point.
    case 1:
      if (this.handler.hasMessages(5))
      {
        Log.e("click", "double click");
        this.handler.removeMessages(5);
        this.workspace.moveItem((int)x, (int)y);
      }
      else if (this.handler.hasMessages(10))
      {
        this.handler.removeMessages(10);
      }
      else
      {
        Bundle data = new Bundle();
        data.putInt("clickx", (int)x);
        data.putInt("clicky", (int)y);
        if (!handleItemTouch((int)x, (int)y))
        {

          Message msg = new Message();
          msg.what = 5;
          msg.setData(data);
          this.handler.sendMessageDelayed(msg, 300);
        }
      }
      break;
    default:
      break;
    }
    return true;
  }

  public boolean isAnimating()
  {
    return this.animating;
  }

  public LauncherItemView getFirstItem()
  {
    if (this.items.size() == 0)
      return null;
    return (LauncherItemView)this.items.get(0);
  }

  /**
   * Prefers a vacant slot inside the list. A full page gives the last slot index (19 for 20
   * cells); otherwise it gives the append index.
   */
  public int getInsertablePosition()
  {
    if ((this.vacantPos != -1) && (this.vacantPos < this.items.size()))
      return this.vacantPos;
    if (this.items.size() == this.cellRects.size())
      return -1 + this.cellRects.size();
    return this.items.size();
  }

  public int getItemCount()
  {
    return this.items.size();
  }

  public ArrayList getItemList()
  {
    return this.items;
  }

  /**
   * Returns a copy of the cell just after the last item, clamped to the last cell. cellRects must
   * not be empty, or get(-1) throws.
   */
  public Rect getLastCellRect()
  {
    int i = this.items.size();
    if (i >= this.cellRects.size())
      i = -1 + this.cellRects.size();
    Rect cellRect = new Rect((Rect)this.cellRects.get(i));
    return cellRect;
  }

  public int getPageIndex()
  {
    return this.pageIndex;
  }

  public int getVacantPos()
  {
    return this.vacantPos;
  }

  /**
   * Unlike getLastCellRect, this returns the grid's own Rect, so changing it moves that cell.
   */
  public Rect getVacantRect()
  {
    if (this.vacantPos == -1)
      return getLastCellRect();
    return (Rect)this.cellRects.get(this.vacantPos);
  }

  public PageCallback getWorkspace()
  {
    return this.workspace;
  }

  /**
   * View.draw calls dispatchDraw on the same canvas after onDraw, so the matrix concatenated here
   * also moves the items drawn in drawPages.
   */
  @Override
  protected void onDraw(Canvas canvas) {
		int pageId = AppLoader.getCurrentPage();
		if (pageId == 0)
			super.onDraw(canvas);
		else
			this.drawTransition(canvas);
	}

  @Override
  protected final void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // Cell sizes depend on the view size, so the cells are rebuilt on every size change.
    computeGrid();
  }

  public void setCustomLayout(boolean customLayout)
  {
  }

  public void setFolderIconMode(boolean folderIconMode)
  {
    this.folderIconMode = folderIconMode;
  }

  /**
   * Invalidates so onDraw picks up the new fraction on the next frame.
   */
  public void setMoveDistance(float distance)
  {
	  moveDistance = distance;
	  invalidate();
  }

  public void setPageIndex(int index)
{
	  this.pageIndex = index;
	  Log.e(TAG, "setPageIndex mPageIndex=" + this.pageIndex);
}

  public void setScrollOffsetX(int offsetX)
{
	  this.scrollOffsetX = offsetX;
}

  /**
   * On leaving shake mode it refreshes each item's transition ids and stops any relayout
   * animation. postInvalidate can be called off the UI thread. Each item's bitmaps are then
   * released.
   */
  public void setShakingMode(boolean shakingMode)
{
	  this.shaking = shakingMode;
    if (!this.shaking)
    {
      refreshItemRects();
      this.animating = false;
      postInvalidate();
      for (int i = 0; i < this.items.size(); i++)
        ((LauncherItemView)this.items.get(i)).releaseBitmaps();
    }
}

  public void setWorkspace(PageCallback workspace)
{
	  this.workspace = workspace;
}


  /**
   * Reads both gap sizes in pixels from resources and creates the scroller that layoutItems
   * starts.
   */
  private void initDimensions() {
	    Resources res = getResources();
	    horizontalGap = res.getDimensionPixelSize(R.string.abc_action_menu_overflow_description);
	    verticalGap = res.getDimensionPixelSize(R.string.abc_action_bar_up_description);
	    scroller = new Scroller(getContext(), sInterpolator);
	}

	  
}
