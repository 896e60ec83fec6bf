/*
 * Dialog sized to the host activity's content view: the constructor sets the given view as its
 * content, copies the width and height of android.R.id.content into the window params, and on API
 * 19 or later adds translucent status and navigation flags. The context must be an Activity or the
 * cast throws, and the content view needs to have been laid out already, since its size reads as
 * zero before layout.
 */
package com.lanvafen.v8launcher.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 与Activity内容区域同样大小的对话框
 * 该类封装了沉浸式状态栏
 *
 */
public class FullScreenDialog extends Dialog {
         
    public FullScreenDialog(Context context, View view, int resId) {
        super(context, resId);
        setContentView(view);
        
        WindowManager.LayoutParams params = getWindow().getAttributes();  
        Activity activity = (Activity) context;
        View frame = activity.getWindow().findViewById(android.R.id.content);
        params.height = frame.getHeight();
        params.width = frame.getWidth();

        //全透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
              getWindow().addFlags(
                  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
              getWindow().addFlags(
              WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        
        getWindow().setAttributes(params);
    }
}
