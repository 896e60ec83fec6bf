/*
 * Shows a full-screen touch guide without a title bar. A tap anywhere on the guide frame goes to
 * GuideCloseListener, and pause and resume are reported to ActivityTracker.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import dev.os10.launcher.free.R;

public class GuideTouchActivity extends Activity {
    public GuideTouchActivity() {
    }

    ImageView guideHead;

    @Override
	protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature id 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.activity_guide_touch);
        Log.d("Activity", getClass().getName().toString());

        // FLAG_TRANSLUCENT_STATUS only exists from API 19 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
         // Kept as a field, although nothing in this class reads it again.
         guideHead = (ImageView)findViewById(R.id.guide_head);

        findViewById(R.id.guide_touch_frame).setOnClickListener(new GuideCloseListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

}
