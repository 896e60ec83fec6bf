/*
 * Shows a full-screen list of options with a caption, taking all of its inputs from static fields
 * instead of Intent extras. A caller uses start, which stores the title, subtitle, items, default
 * index, mode and callback and then launches the activity. onCreate then calls initViews, which
 * reads those statics when it builds the list. Only one set of parameters exists at a time, so a
 * second start call replaces the first call's values. Tapping the top bar closes the screen.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvafen.v8launcher.utils.SystemUtils;
import dev.os10.launcher.free.R;

public class SingleSelectActivity extends Activity implements View.OnClickListener {

    private ListView listView;
	/**
	 * Static and package-visible, so it keeps the last value passed to start until start is called
	 * again.
	 */
	static OptionSelectListener callback;
	private static String subtitle, title;
	static int defaultValue;
	/**
	 * Built during field initialization with this activity, so it exists before onCreate runs.
	 */
	View.OnClickListener clickListener = new SelectClickListener(this);
	static String[] items;
	/**
	 * Stays 0 unless start sets it. initViews acts only on modes 1 and 2.
	 */
	static int mode = 0;
	SelectHolder holder;

	/**
	 * The statics must be assigned before startActivity, because initViews in the new activity
	 * reads them.
	 */
	public static void start(Context context, String title, String subtitle,
			String[] items, int defaultValue, int mode,
			OptionSelectListener callback) {
		SingleSelectActivity.title = title;
		SingleSelectActivity.subtitle = subtitle;
		SingleSelectActivity.items = items;
		SingleSelectActivity.defaultValue = defaultValue;
		SingleSelectActivity.mode = mode;
		SingleSelectActivity.callback = callback;
		Intent intent = new Intent(context, SingleSelectActivity.class);
		context.startActivity(intent);
	}

    /**
     * Must run after setContentView, because every view here is looked up by id in that layout.
     */
    private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.text_caption);
		titleView.setText(title);
		View view = findViewById(R.id.topbar);
		view.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.text_view_1);
		adapter = new SelectAdapter(this);
		listView.setAdapter(adapter);
		inflater = LayoutInflater.from(this);

		// Fills the nine slots of iconIds, indexes 0 to 8, one drawable per slot.
		iconIds[0] = com.google.android.gms.R.drawable.common_google_signin_btn_icon_light_disabled;
		iconIds[1] = com.google.android.gms.R.drawable.common_google_signin_btn_icon_light_pressed;
		iconIds[2] = R.drawable.effect_scale;
		iconIds[3] = com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_disabled;
		iconIds[4] = com.google.android.gms.R.drawable.common_google_signin_btn_icon_dark_normal;
		iconIds[5] = com.google.android.gms.R.drawable.common_google_signin_btn_icon_dark_pressed;
		iconIds[6] = R.drawable.effect_cube;
		iconIds[7] = com.google.android.gms.R.drawable.common_google_signin_btn_icon_light_focused;
		iconIds[8] = com.google.android.gms.R.drawable.common_google_signin_btn_icon_light_normal;
		// Mode 1 clears the text-color new-feature flag and mode 2 clears the effect flag. Any
		// other mode leaves the preferences unchanged.
		if (mode == 1) {
			SystemUtils.setBooleanPref(this,
					DisplaySettingsActivity.KEY_TEXT_COLOR_NEW_FEATURE, false);
		} else if (mode == 2) {
			SystemUtils.setBooleanPref(this,
					DisplaySettingsActivity.KEY_EFFECT_NEW_FEATURE, false);
		}
    }

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.topbar) {
			finish();
		}
	}
	int[] iconIds = new int[9];
	private SelectAdapter adapter;
	LayoutInflater inflater;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.single_select_layout);
		Log.d("Activity", getClass().getName().toString());
		initViews();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    public void onPause() {
    	super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    public void onResume() {
    	super.onResume();
        ActivityTracker.onResume(this);
    }
}
