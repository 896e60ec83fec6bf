/*
 * A PagedGridView variant that lays out its items as one horizontally centred group and picks
 * per-item animation resources from three tables. In each table, row i (i = 0..4) holds i + 1 ids,
 * so lookups use items.size() - 1 as the row and the item's position as the column; they therefore
 * need one to five items. layoutItems, findCellIndex and getVacantRect repeat the same centring
 * arithmetic. layoutItems and getVacantRect count a vacant slot as one extra item while there is
 * room, and findCellIndex counts only existing items.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import dev.os10.launcher.free.R;

public class BottomBar extends PagedGridView {

	public BottomBar(Context context) {
		super(context);
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// animation id
	private static int[][] enterAnimIds = {
			new int[] { R.anim.transition_dockbar_app_enter_1_0 },
			new int[] { R.anim.transition_dockbar_app_enter_2_0,
					R.anim.transition_dockbar_app_enter_2_1, },
			new int[] { R.anim.transition_dockbar_app_enter_3_0,
					R.anim.transition_dockbar_app_enter_3_1,
					R.anim.transition_dockbar_app_enter_3_2, },
			new int[] { R.anim.transition_dockbar_app_enter_4_0,
					R.anim.transition_dockbar_app_enter_4_1,
					R.anim.transition_dockbar_app_enter_4_2,
					R.anim.transition_dockbar_app_enter_4_3, },
			new int[] { R.anim.transition_dockbar_app_enter_5_0,
					R.anim.transition_dockbar_app_enter_5_1,
					R.anim.transition_dockbar_app_enter_5_2,
					R.anim.transition_dockbar_app_enter_5_3,
					R.anim.transition_dockbar_app_enter_5_4, }, }, scaleOutAnimIds = {
			new int[] { R.anim.transition_dockbar_scale_out_1_0 },
			new int[] { R.anim.transition_dockbar_scale_out_2_0,
					R.anim.transition_dockbar_scale_out_2_1, },
			new int[] { R.anim.transition_dockbar_scale_out_3_0,
					R.anim.transition_dockbar_scale_out_3_1,
					R.anim.transition_dockbar_scale_out_3_2, },
			new int[] { R.anim.transition_dockbar_scale_out_4_0,
					R.anim.transition_dockbar_scale_out_4_1,
					R.anim.transition_dockbar_scale_out_4_2,
					R.anim.transition_dockbar_scale_out_4_3, },
			new int[] { R.anim.transition_dockbar_scale_out_5_0,
					R.anim.transition_dockbar_scale_out_5_1,
					R.anim.transition_dockbar_scale_out_5_2,
					R.anim.transition_dockbar_scale_out_5_3,
					R.anim.transition_dockbar_scale_out_5_4, }, }, scaleInAnimIds = {
			new int[] { R.anim.transition_dockbar_scale_in_1_0 },
			new int[] { R.anim.transition_dockbar_scale_in_2_0,
					R.anim.transition_dockbar_scale_in_2_1, },
			new int[] { R.anim.transition_dockbar_scale_in_3_0,
					R.anim.transition_dockbar_scale_in_3_1,
					R.anim.transition_dockbar_scale_in_3_2, },
			new int[] { R.anim.transition_dockbar_scale_in_4_0,
					R.anim.transition_dockbar_scale_in_4_1,
					R.anim.transition_dockbar_scale_in_4_2,
					R.anim.transition_dockbar_scale_in_4_3, },
			new int[] { R.anim.transition_dockbar_scale_in_5_0,
					R.anim.transition_dockbar_scale_in_5_1,
					R.anim.transition_dockbar_scale_in_5_2,
					R.anim.transition_dockbar_scale_in_5_3,
					R.anim.transition_dockbar_scale_in_5_4, }, };

	/**
	 * When type is past the row for the current item count, the method falls back to
	 * scaleOutAnimIds[type][type], the last id of row type; a type of 5 or more returns 0. For
	 * example, with 2 items and type 3 it returns scaleOutAnimIds[3][3], and with 3 items and type
	 * 0 it returns scaleOutAnimIds[2][0].
	 */
	@Override
	public int getAnimIndex(int type) {
		int animSize = items.size() - 1;
		if (type >= scaleOutAnimIds[animSize].length) {
			if (type < scaleOutAnimIds.length) {
				return scaleOutAnimIds[type][type];
			} else {
				return 0;
			}
		}

		return scaleOutAnimIds[animSize][type];
	}

	@Override
	public int findCellIndex(int x, int y, int xOffset, int yOffset) {
		x = x - xOffset;
		y = y - yOffset;

		int size = items.size();
		// Example: width 1000, horizontalGap 100 and 4 columns give innerPadding (1000 - 400) / 5
		// = 120. With 3 items, xStart is (1000 - 360 - 300) / 2 = 170, and each later cell steps
		// right by cellWidth.
		int innerPadding = (getWidth() - horizontalGap * columns)
				/ (columns + 1);
		int xStart = (getWidth() - innerPadding * size - horizontalGap * size)
				/ 2;

		for (int pos = 0; pos < size; ++pos) {
			Rect cell = new Rect();
			// pos - row * columns is the column within the row.
			int row = pos / columns;
			cell.left = xStart + (pos - row * columns) * cellWidth;
			cell.right = cell.left + cellWidth;

			cell.top = row * cellHeight + topPadding;
			cell.bottom = cell.top + cellHeight;

			// The hit test uses the icon area that LauncherItemView.getIconRect derives from the
			// full cell.
			cell = LauncherItemView.getIconRect(getContext(), cell);

			if (x < cell.left) {
				if (y > cell.top && y < cell.bottom) {
					return pos;
				}
			}
		}

		if (size < capacity) {
			return size;
		}
		return -1;
	}

	@Override
	public void refreshItemRects() {
		int animSize = items.size() - 1;
		for (int i = 0; i < items.size(); ++i) {
			((LauncherItemView) items.get(i)).setTransition(enterAnimIds[animSize][i],
					scaleOutAnimIds[animSize][i]);
		}
	}

	@Override
	public void layoutItems(boolean scrolling) {
		int size = items.size();
		// An open drop slot adds one extra cell so the other items shift apart to make space for
		// it.
		if (vacantPos >= 0 && size < capacity) {
			++size;
		}

		int innerPadding = (getWidth() - horizontalGap * columns)
				/ (columns + 1);
		int xStart = (getWidth() - innerPadding * size - horizontalGap * size)
				/ 2;
		// cellRects is rebuilt from scratch before the base class lays out items, so it must not
		// be filled elsewhere for this pass.
		cellRects.clear();
		for (int pos = 0; pos < size; ++pos) {
			Rect cell = new Rect();
			int row = pos / columns;
			cell.left = xStart + (pos - row * columns) * cellWidth;
			cell.right = cell.left + cellWidth;
			cell.top = row * cellHeight + topPadding;
			cell.bottom = cell.top + cellHeight;
			cellRects.add(cell);
		}

		super.layoutItems(scrolling);
	}

	@Override
	public int getTransitionFrame(int type) {
		int animSize = items.size() - 1;
		if (type >= scaleInAnimIds[animSize].length) {
			if (type < scaleInAnimIds.length) {
				return scaleInAnimIds[type][type];
			} else {
				return 0;
			}
		}

		return scaleInAnimIds[animSize][type];

	}

	@Override
	public int getInsertablePosition() {
		// A vacantPos inside the current items wins; otherwise the next append index is returned,
		// or -1 when the bar is full. The size != 0 check lets a zero-capacity, empty bar still
		// return 0.
		if (vacantPos != -1 && vacantPos < items.size()) {
			return vacantPos;
		} else {
			int size = items.size();
			if (size == capacity && size != 0) {
				return -1;
			} else {
				return items.size();
			}
		}
	}

	@Override
	public Rect getVacantRect() {
		// rows is the slot count including the vacant one, capped at capacity, and the default
		// position is the last slot.
		int rows = (items.size() + 1 > capacity) ? capacity : (items.size() + 1);
		int pos = (vacantPos == -1) ? rows - 1 : vacantPos;
		int innerPadding = (getWidth() - horizontalGap * columns)
				/ (columns + 1);
		int xStart = (getWidth() - innerPadding * rows - horizontalGap * rows)
				/ 2;

		Rect cell = new Rect();
		int row = pos / columns;
		// Adding getLeft() and getTop() puts the rect in the parent's coordinates instead of this
		// view's.
		cell.left = xStart + (pos - row * columns) * cellWidth + getLeft();
		cell.right = cell.left + cellWidth;
		cell.top = row * cellHeight + topPadding + getTop();
		cell.bottom = cell.top + cellHeight;
		return cell;
	}
}
