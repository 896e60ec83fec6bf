/*
 * Adds a header above the list that is this layout's first inflated child and moves it with
 * touches on that list: while the list rests at its top, a pull lowers the header's top margin and
 * its text follows currentState. On release the work passes to RefreshHeaderTask or
 * CollapseHeaderTask, and refreshComplete collapses the header again.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.os10.launcher.free.R;

/**
 * Pull-to-refresh: a header above the list that is pulled down from the top of the list.
 * States: 0 pull, 1 release to refresh, 2 refreshing, 3 done.
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	ViewGroup.MarginLayoutParams layoutParams;
	View headerView;
	int minTopMargin;
	int currentState = 3;
	OnRefreshListener refreshListener;
	private AbsListView listView;
	private float downY;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The header is 60 dp tall; at density 2.0 that is 120 px, so minTopMargin is -120 and the
		// header starts fully hidden above the list.
		int height = (int) (60 * getResources().getDisplayMetrics().density);
		minTopMargin = -height;
		headerView = new TextView(context);
		((TextView) headerView).setGravity(Gravity.CENTER);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		layoutParams.topMargin = minTopMargin;
		// Index 0 keeps the header first, because children from XML are added after this
		// constructor; the first XML child, which must be an AbsListView, becomes child 1.
		addView(headerView, 0, layoutParams);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (AbsListView) getChildAt(1);
		listView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View first = listView.getChildAt(0);
		// Pulls are ignored while refreshing or when the list has scrolled away from its very top,
		// and an empty list counts as at the top. downY is reset here so that a later pull
		// measures from where the top was reached.
		if (currentState == 2 || first != null && (listView.getFirstVisiblePosition() != 0 || first.getTop() != 0)) {
			downY = event.getRawY();
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getRawY();
				return false;
			case MotionEvent.ACTION_MOVE:
				int distance = (int) (event.getRawY() - downY);
				if (distance <= 0 && layoutParams.topMargin <= minTopMargin) {
					return false;
				}
				currentState = layoutParams.topMargin > 0 ? 1 : 0;
				// Half the finger travel moves the header: 300 px down with minTopMargin -120
				// gives a top margin of 30.
				layoutParams.topMargin = distance / 2 + minTopMargin;
				headerView.setLayoutParams(layoutParams);
				updateLayout();
				return true;
			default:
				if (currentState == 1) {
					new RefreshHeaderTask(this).execute();
				} else if (currentState == 0) {
					new CollapseHeaderTask(this).execute();
				} else {
					return false;
				}
				return true;
		}
	}

	/**
	 * Blocks the calling thread for ms milliseconds, so it must not run on the UI thread.
	 */
	void pause(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	void updateLayout() {
		((TextView) headerView).setText(currentState == 2 ? R.string.refreshing
				: currentState == 1 ? R.string.release_to_refresh : R.string.pull_to_refresh);
	}

	public void setOnRefreshListener(OnRefreshListener listener, int id) {
		refreshListener = listener;
	}

	public void refreshComplete() {
		new CollapseHeaderTask(this).execute();
	}
}
