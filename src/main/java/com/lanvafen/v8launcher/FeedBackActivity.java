/*
 * Shows a list of feedback entries and a form for sending new feedback. Loading and sending each
 * run on a new thread: FeedBackLoadTask for the list, and FeedBackSubmitTask for the text passed
 * to sendFeedback. FeedBackHandler handles messages on the handler field. Pause and resume are
 * reported to ActivityTracker, and pausing also calls AdLoader's feedback fetch.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanvafen.v8launcher.data.AdLoader;
import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.facebook.ads.R;

import java.util.ArrayList;

public class FeedBackActivity extends Activity {
    ListView feedbackList;
    Context context;
    FeedBackAdapter adapter;
    ArrayList items = new ArrayList();
    Button submitButton;
    EditText contentInput;
    
    private ImageView backButton;
    /**
     * Starts as MODE_LIST (1); MODE_NEW (2) and MODE_EDIT (0) are the other values.
     */
    private int mode = 1;
    private final int MODE_NEW = 2;
    private final int MODE_EDIT = 0;
    private final int MODE_LIST = 1;
    
    boolean sending = false;
    final String className = FeedBackActivity.class.getName();


    
    private void initViews() {
    	backButton = (ImageView)findViewById(R.color.bright_foreground_disabled_material_light);
    	backButton.setOnClickListener(new FeedBackCloseListener(this));
        feedbackList = (ListView) findViewById(R.color.bright_foreground_inverse_material_dark);
        submitButton = (Button) findViewById(R.color.bright_foreground_material_dark);
        contentInput = (EditText) findViewById(R.color.bright_foreground_material_light);
        // Resets AdLoader's shared static loading flag each time the views are set up.
        AdLoader.loading = false;
        submitButton.setOnClickListener(new FeedBackSendListener(this));
    }

    Handler handler = new FeedBackHandler(this);

    final void sendFeedback(String content) {
        // Every call starts a separate thread, so repeated taps start repeated submissions.
        new Thread(new FeedBackSubmitTask(this, content)).start();
    }

    private void loadItems() {
        new Thread(new FeedBackLoadTask(this)).start();
        // Message 0 goes to the handler at once, without waiting for the load thread to finish.
        handler.sendEmptyMessage(0);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.d("Activity", getClass().getName().toString());
        setContentView(dev.os10.launcher.free.R.layout.activity_feedback);

        context = this;
        // Must run before the adapter is attached, because it assigns feedbackList.
        initViews();
        adapter = new FeedBackAdapter(this);
        feedbackList.setAdapter(adapter);

        loadItems();

    }

    @Override
	public void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
        // Called with true on every pause.
        AdLoader.getInstance().fetchFeedbackIfDue(true);
    }

    @Override
	public void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
        // Passes an event name to AdClickHelper each time the screen comes to the front.
        AdClickHelper.openAdClick("FEEDBACK_ENTER");
    }
}
