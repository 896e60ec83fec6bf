package com.lanvafen.v8launcher.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.WindowManager;

// Sizes of the home screen, from the display metrics and the display settings (DisplaySettingsActivity).
public class DisplayDimens {
    // icon_size / label_size values: percent of the normal size
    public static int SCALE_SMALL = 90;
    public static int SCALE_NORMAL = 100;
    public static int SCALE_LARGE = 110;
    // defaults of page_app_row, page_app_column, dock_app_column
    public static int defaultColumnCount = 5;
    public static int defaultRowCount = 4;
    public static int defaultPageCount = 4;

    static Context context;
    static int screenWidth, screenHeight, realWidth, realHeight, statusBarHeight, touchSlop;

    public static void init(Context ctx) {
        context = ctx;
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        DisplayMetrics real = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(real);
        realWidth = real.widthPixels;
        realHeight = real.heightPixels;
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
        touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
    }

    public static int dpToPx(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    // rows of a home page (page_app_row)
    public static int getColumnCountSetting() {
        return SystemUtils.getIntPref(context, "page_app_row", defaultColumnCount);
    }

    // columns of a home page (page_app_column)
    public static int getRowCountSetting() {
        return SystemUtils.getIntPref(context, "page_app_column", defaultRowCount);
    }

    // columns of the dock (dock_app_column)
    public static int getPageCountSetting() {
        return SystemUtils.getIntPref(context, "dock_app_column", defaultPageCount);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getWallpaperWidth() {
        return realWidth;
    }

    public static int getWallpaperHeight() {
        return realHeight;
    }

    // touch slop
    public static int getGridUnit() {
        return touchSlop;
    }

    // status-bar height
    public static int getWidgetSize() {
        return statusBarHeight;
    }

    // icon: 165 px on a 1080 px wide screen, times icon_size
    public static int getScaledIconWidth() {
        return screenWidth * 165 * SystemUtils.getIntPref(context, "icon_size", SCALE_NORMAL) / 108000;
    }

    public static int getScaledIconHeight() {
        return getScaledIconWidth();
    }

    public static int getIconWidth() {
        return getScaledIconWidth();
    }

    public static int getIconHeight() {
        return getScaledIconHeight();
    }

    // label: 27 px on a 1080 px wide screen, times label_size
    public static int getScaledTextSize() {
        return screenWidth * 27 * SystemUtils.getIntPref(context, "label_size", SCALE_NORMAL) / 108000;
    }

    // delete mark and badge
    public static int getLineHeight() {
        return getScaledIconWidth() * 3 / 10;
    }

    public static int getBadgeSize() {
        return getLineHeight();
    }

    public static int getCornerIconSize() {
        return getLineHeight();
    }

    // badge number
    public static int getPadding() {
        return getLineHeight() * 2 / 3;
    }

    // icon corner radius
    public static int getDialogFixedHeight() {
        return getScaledIconWidth() * 2 / 9;
    }

    public static int getIconRadius() {
        return getDialogFixedHeight();
    }

    public static int getCornerRadius() {
        return getDialogFixedHeight();
    }

    // boost percentage
    public static int getPercentTextSize() {
        return getScaledIconWidth() / 6;
    }

    // default calendar weekday / date text sizes, for a 165 px icon (CalendarWidget scales them)
    public static int getCellSpacing() {
        return 28;
    }

    public static int getRowHeight() {
        return 90;
    }

    // height of the page container: below the status bar, above the page dots and the dock
    public static int getWideItemWidth() {
        return screenHeight - statusBarHeight - dpToPx(context, 20) - getWideItemHeight();
    }

    // dock height
    public static int getWideItemHeight() {
        return getScaledIconHeight() * 8 / 5;
    }

    // open folder: frame, its 3x3 grid, title
    public static int getFrameWidth() {
        return screenWidth * 4 / 5;
    }

    public static int getFrameHeight() {
        return getFrameWidth();
    }

    public static int getMenuHeight() {
        return getFrameHeight() * 5 / 6;
    }

    public static int getHeaderWidth() {
        return getFrameWidth();
    }

    public static int getHeaderHeight() {
        return dpToPx(context, 60);
    }

    // open folder background radius
    public static int getDialogPrefWidth() {
        return getFrameWidth() / 10;
    }

    // 3D-touch menu
    public static int getMenuWidth() {
        return screenWidth * 11 / 20;
    }

    public static int getMenuRowHeight() {
        return dpToPx(context, 50);
    }

    public static int getVerticalOffset() {
        return dpToPx(context, 10);
    }

    // cell width minus icon width
    public static int getCellGap() {
        return screenWidth / (getRowCountSetting() + 1) - getScaledIconWidth();
    }

    // default-home guide bubbles
    public static int getStepOneWidth() {
        return screenWidth * 3 / 5;
    }

    public static int getStepTwoWidth() {
        return screenWidth / 2;
    }
}
