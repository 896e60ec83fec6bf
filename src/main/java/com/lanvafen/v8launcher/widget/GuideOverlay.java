/*
 * Static controller for a full-screen guide window holding a GuideOverlay2 with two highlighted
 * steps. show runs initContext, stores the title and message, positions both steps and adds the
 * view to the WindowManager; hide clears the steps and removes the view. All state lives in static
 * fields, and showing keeps the view from being added twice or removed when absent.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.service.GuidingService;

public class GuideOverlay {
    private static GuideOverlay2 overlayView;
    static boolean showing;
    static WindowManager windowManager;
    static String overlayTitle;
    static String overlayMessage;
    static Context appContext;

    public static int getStatusBarHeight() {
        // Looks the height up by resource name in the platform package and returns 0 when it is
        // missing. It needs appContext, which only initContext sets.
        int identifier = appContext.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (identifier > 0) {
            return appContext.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }


    /**
     * Creates the overlay once and reuses it for later shows. Each y is shifted up by the status
     * bar height, so y 300 with a 72-px bar becomes 228.
     */
    private static void layoutOverlay(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2) {
        if (overlayView == null) {
            overlayView = new GuideOverlay2(appContext);
        }
        int statusBarHeight = getStatusBarHeight();
        overlayView.showStep1(x1, y1 - statusBarHeight, width1, height1);
        overlayView.showStep2(x2, y2 - statusBarHeight, width2, height2);
    }

    public static void show(String content, int x1, int y1, int width1, int height1,
                            String guide, int x2, int y2, int width2, int height2) {
        // Acts only when nothing is showing; a second call while visible keeps the old title,
        // message and positions.
        if (!showing) {
            initContext();
            overlayTitle = content;
            overlayMessage = guide;
            layoutOverlay(x1, y1, width1, height1, x2, y2, width2, height2);
            addOverlayView();
        }
    }

    public static void hide() {
        // hideSteps runs before removeView, and the view object is kept for the next show.
        if (showing && overlayView != null) {
            overlayView.hideSteps();
            windowManager.removeView(overlayView);
            showing = false;
        }
    }


    public static boolean isShowing() {
        return showing;
    }

    public static void startGuidingService() {
        // Reads the application instance directly, so it works whether or not initContext has run;
        // this local shadows the static field.
        Context appContext = LaucherApplication.getInstance();
        Intent intent = new Intent();
        intent.setClass(appContext, GuidingService.class);
        appContext.startService(intent);
    }

    private static void initContext() {
        if (appContext == null) {
            appContext = LaucherApplication.getInstance();
        }
        if (windowManager == null) {
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        }
    }


    private static void addOverlayView() {
        // Builds a full-screen translucent window that is neither focusable nor touchable, so key
        // and touch input go to the windows beneath. TYPE_SYSTEM_ALERT requires the platform's
        // overlay permission.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.flags = 0;

        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        if (overlayView != null) {
            windowManager.addView(overlayView, layoutParams);
            overlayView.setFocusableInTouchMode(false);
            showing = true;
        }

    }

}
