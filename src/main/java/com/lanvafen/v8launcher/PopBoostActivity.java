package com.lanvafen.v8launcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

// Small dialog-style screen with the message of a finished boost (extra "releasedMen").
public class PopBoostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView message = new TextView(this);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        message.setText(getIntent().getStringExtra("releasedMen"));
        setContentView(message);
    }
}
