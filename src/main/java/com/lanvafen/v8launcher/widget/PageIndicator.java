/*
 * Draws a centred row of equal dots, one per page, with an optional icon taking the first slot.
 * Each setter stores its value and calls invalidate, so the next onDraw picks it up.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面指示器: 每页一个圆点, 当前页为白色, 左边是搜索页图标
 */
public class PageIndicator extends View {
    private int pageCount;
    private int activeIndex;
    private Drawable leftIcon;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicator(Context context) {
        super(context);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftIcon(int resId) {
        leftIcon = getResources().getDrawable(resId);
        invalidate();
    }

    public void setPageCount(int count) {
        pageCount = count;
        invalidate();
    }

    public void setActiveIndex(int index) {
        activeIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both the dot size and the gap are a third of the view height, so the row scales with the
        // view's height.
        int size = getHeight() / 3;
        int gap = size;
        int count = pageCount + (leftIcon != null ? 1 : 0);
        // The row is centred horizontally. For example, a width of 300 and a height of 30 give
        // size 10; with 4 pages and an icon, count is 5, the row spans 5×10 + 4×10 = 90, and x
        // starts at 105.
        int x = (getWidth() - count * size - (count - 1) * gap) / 2;
        int cy = getHeight() / 2;
        if (leftIcon != null) {
            // The icon is a size × size square, centred vertically like the dots.
            leftIcon.setBounds(x, cy - size / 2, x + size, cy - size / 2 + size);
            leftIcon.setAlpha(180);
            leftIcon.draw(canvas);
            x += size + gap;
        }
        for (int i = 0; i < pageCount; i++) {
            // An activeIndex outside 0 to pageCount-1 leaves every dot dimmed.
            paint.setColor(i == activeIndex ? Color.WHITE : 0x80ffffff);
            canvas.drawCircle(x + size / 2f, cy, size / 2f, paint);
            x += size + gap;
        }
    }
}
