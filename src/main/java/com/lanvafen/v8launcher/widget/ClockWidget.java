/*
 * Draws a launcher icon that shows an analog clock. initClock reads the current time, sizes the
 * hands from the mask width and prepares the icon bitmap. drawClock repaints the face and the hour
 * and minute hands into that bitmap only while needsRedraw is set, then scales the cached bitmap
 * into whatever rectangle a draw method asks for. The clock only moves when updateTime is called,
 * which raises needsRedraw and invalidates the host on a change. drawLabel, drawLabelCenter and
 * drawPlain lay out icon and label inside bounds and record the icon area in hitRect, while
 * renderFrame builds and caches one rotated copy per rotationAngles entry.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.facebook.ads.R;

import java.util.Calendar;

/**
 * 显示时钟的控件类
 */
public class ClockWidget extends LauncherItemView {
    /**
     * Created on the first repaint in drawClock and reused for every later one.
     */
    private DrawFilter drawFilter;		// 画刷样式
    private int hours;				// 时
    private int minutes;			// 分
    private int seconds;			// 秒
    private float hourHandLength;	// 时钟时针长度
    private float minuteHandLength;	// 分针长度
    private float secondHandLength;	// 秒针长度
    private Bitmap faceBitmap;		// 时钟面板图片
    private int handStrokeWidth;	// 指针画笔宽度
    /**
     * Set by initClock and by updateTime on a time change; drawClock clears it once the icon
     * bitmap has been repainted.
     */
    private boolean needsRedraw;	// 时针等指针图像是否需要重绘
    
    public ClockWidget(Context context, AppItem _item) {
        super(context, _item);
        initClock(context);
    }
    
    /**
     * 绘制时钟
     * 
     * @param canvas 画布
     * @param rect 绘制的方框大小
     */
    private void drawClock(Canvas canvas, Rect rect, int alpha, float scale) {    
        // The shared icon bitmap is repainted only after initClock or a time change; otherwise the
        // cached bitmap is reused, so many draws cost a single bitmap copy.
        if(needsRedraw) {
            // Painting goes straight into icon, so icon must be a mutable bitmap; initClock
            // replaces an existing icon with a new ARGB_8888 one of mask size.
            Canvas c = new Canvas(icon);
            
            if (drawFilter == null) {
                drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
            }
            c.setDrawFilter(drawFilter);
            
            // Face and hands are laid out in mask coordinates, independent of the destination rect
            // passed in.
            Rect r = new Rect(0, 0, maskWidth, maskHeight);
            
            // Clear the canvas
            Paint p = new Paint();
            // CLEAR wipes the previous face and hands to transparent because the same bitmap is
            // reused; without it old hand positions would stay visible.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            c.drawPaint(p);
            // SRC makes the face bitmap replace the destination pixels outright.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            p.setAlpha(255);
            p.setAntiAlias(true);
    
            // First, draw the clock
            c.drawBitmap(faceBitmap,
                    new Rect(0, 0, faceBitmap.getWidth(), faceBitmap.getHeight()), 
                    r, p);
            
            // Angles are degrees clockwise from 12 o'clock; at 3:30:00 minuteAngle is (30 / 60) *
            // 360 = 180 and hourAngle is (3.5 / 12) * 360 = 105, between the 3 and the 4.
            float minuteAngle = ((minutes + seconds / 60.0f) / 60) * 360f;
            // With hours at most 11 the sum stays below 12, so hourAngle stays below 360.
            float hourAngle = ((hours + minutes / 60.0f) / 12) * 360f;
            float secondAngle = ((float)seconds / 60) * 360f;
            
            // Centre of the mask rect; a 96 by 96 mask gives (48, 48).
            int centerX = r.left + r.width() / 2;
            int centerY = r.top + r.height() / 2;
            float h = hourHandLength;
            float m = minuteHandLength;
            float s = secondHandLength;
            
            p.setColor(Color.BLACK);
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setStrokeWidth(handStrokeWidth);
            p.setAntiAlias(true);
            
            // save and restore confine each rotation to one hand, so the minute hand is not also
            // turned by the hour angle.
            c.save();
            // 重绘时针
            
            c.rotate(hourAngle, centerX, centerY);
            // Each hand is a line from the centre straight up by its length, turned into place by
            // the canvas rotation.
            Path path = new Path();
            path.moveTo(centerX, centerY);
            path.lineTo(centerX, centerY - h);
            c.drawPath(path, p);
            c.restore();
            
            // Draw minute hand
            p.setColor(Color.BLACK);
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setAntiAlias(true);
            c.save();
            c.rotate(minuteAngle, centerX, centerY);
            
            /* Make the minute hand pointer */
            final Path pMinutes2 = new Path();
            pMinutes2.moveTo(centerX, centerY);
            pMinutes2.lineTo(centerX, centerY - m);
            c.drawPath(pMinutes2, p);
            
            c.restore();
            // Later calls skip the repaint until updateTime or initClock sets the flag again.
            needsRedraw = false;
        }
        
        // The cached bitmap is scaled from its full size into rect at the given alpha, 255 for an
        // opaque clock or 180 for the translucent ones.
        Paint p = new Paint();
        p.setAlpha(alpha);
        p.setAntiAlias(true);
        Rect r = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        canvas.drawBitmap(icon, r, rect, p);
    }
    
    /**
     * Called once from the constructor to set sizes, face image, hand stroke width and the
     * starting time.
     */
    private void initClock(Context context) {
        
        // The mask size fixes both the repaint area in drawClock and the hand lengths below.
        maskWidth = DisplayDimens.getScaledIconWidth();
        maskHeight = DisplayDimens.getScaledIconHeight();
        
        faceBitmap = ThemeManager.getInstance().getIconBitmap(R.drawable.abc_btn_colored_material);
        Resources r = context.getResources();
        handStrokeWidth = r.getInteger(R.dimen.abc_text_size_title_material_toolbar);
        
        Calendar c = Calendar.getInstance();
        // Calendar.HOUR runs from 0 to 11, matching the 12-hour dial.
        hours = c.get(Calendar.HOUR);
        minutes = c.get(Calendar.MINUTE);
        seconds = c.get(Calendar.SECOND);
        
        // Hand lengths are percentages of the mask width: a 100 px mask gives 20 px for the hour
        // hand, 28 px for the minute hand and 25 px for secondHandLength.
        hourHandLength = 20f * (float)maskWidth / 100f;
        minuteHandLength = 28f * (float)maskWidth / 100f;
        secondHandLength = 25f * (float)maskWidth / 100f;
        
        // Only an existing icon is recycled and replaced by an empty bitmap drawClock can paint
        // into; info.icon is pointed at the new bitmap so it stops referring to the recycled one.
        if(icon != null) {
            icon.recycle();
            icon = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
            info.icon = icon;
        }
        // Makes the first drawClock call paint the face and hands.
        needsRedraw = true;
    }
    
    // 旋转并保存图层
    @Override
    protected Bitmap renderFrame(int frameIndex) {
        // Allocated on first use with one slot per rotation angle; each slot is built once and
        // afterwards returned as is.
        if(frames == null) {
            frames = new Bitmap[rotationAngles.length];
        }
        if(frames[frameIndex] == null) {
            float angle = rotationAngles[frameIndex];
            // Frames cover the item bounds saved by the last draw method, so one of them must run
            // before the first frame is built.
            Rect r = new Rect(0, 0, bounds.width(), bounds.height());
            Bitmap result = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(result);
            c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
            // The pivot is picked once while both offsets are zero and then shared by every frame;
            // for a 200 px wide area offsetX lands between 50 and 149, inside the middle half.
            if(offsetX == 0 && offsetY == 0) {
                offsetX = (int)(Math.random() * r.width() / 2) + r.width() / 4;
                offsetY = (int)(Math.random() * r.height() / 2) + r.height() / 4;
            }
            // Rotating the whole canvas turns both the clock and its label by this frame's angle.
            c.rotate(angle, offsetX, offsetY);
            
            int textSize = this.textSize;
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The rounded-up ascent-to-descent height is used as the label's vertical extent in
            // the layout below.
            float textHeight = (float)Math.ceil(fm.descent - fm.ascent);
            paint.setColor(Color.WHITE);
            int deleteWidth = icon.getWidth();
            int deleteHeight = icon.getHeight();
            int textWidth = (int)textHeight;
            int x = r.width() / 2;
            // Icon and label are centred as one block, with the baseline 20 px below the label's
            // middle: area height 200, icon 100 and text 20 give iconY 40 and y = 40 + 100 + 10 +
            // 20 = 170.
            int y = (r.height() - deleteHeight - textWidth) / 2 + deleteHeight + textWidth / 2 + 20;
            //图标位置
            int iconX = r.width() / 2 - deleteWidth / 2;
            int iconY = (r.height() - deleteHeight - textWidth) / 2;
            int deleteIconWidth = DisplayDimens.getLineHeight();
            int deleteIconHeight = DisplayDimens.getLineHeight();
            int deleteX = iconX - deleteIconWidth / 2;
            int deleteY = iconY - deleteIconHeight / 3;
            
            Matrix matrix = new Matrix();
            matrix.setRotate(angle, deleteWidth / 2, deleteHeight / 2);
            matrix.postTranslate(iconX, iconY);
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            // The clock is drawn fully opaque into the icon-sized rect at (iconX, iconY) on the
            // rotated canvas.
            drawClock(c, new Rect(iconX, iconY, iconX + deleteWidth, iconY + deleteHeight), 255, 1.0f);
            //draw the title of the item
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            String label = ellipsizeLabel(paint);
            applyTextColor(paint);
            c.drawText(label, x, y, paint);
            // Storing the bitmap lets later calls for this index return it without drawing again.
            frames[frameIndex] = result;
        }
        
        return frames[frameIndex];
    }
    
    /**
     * 根据当前时间更新时钟时间
     */
    public void updateTime() {
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR);
        int m = c.get(Calendar.MINUTE);
        int s = c.get(Calendar.SECOND);
        
        // A change in hour, minute or second, so normally once a second, marks the icon for
        // repaint, calls releaseBitmaps and asks the host to redraw; postInvalidate can be called
        // off the UI thread.
        if(hours != h 
                || minutes != m
                || seconds != s) {
            needsRedraw = true;
            releaseBitmaps();
            if(host != null) {
                host.postInvalidate();
            }
        }
        // The reading is stored on every call so the next comparison is against the latest time.
        hours = h;
        minutes = m;
        seconds = s;
    }
    
    /**
     * 放大1.1倍、半透明绘制
     */
    @Override
    public void drawLabelCenter(Canvas canvas, Rect rect) {
        // Saving rect in bounds gives renderFrame the same area to lay frames out in.
        bounds = rect;
        
        int width;
        int height;
        
        int textSize = this.textSize;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize * 1.1f);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = (float)Math.ceil(fm.descent - fm.ascent);
        // The icon area is the icon bitmap scaled by 1.1 and truncated, so 96 px becomes 105.
        width = (int) (icon.getWidth() * 1.1f);
        height = (int) (icon.getHeight() * 1.1f);
        int textWidth = (int)textHeight;
        int x = bounds.left + bounds.width() / 2;
        int y = bounds.top + (bounds.height() - height - textWidth) / 2 + height + textWidth / 2 + 20;
        //图标位置
        int deleteX = bounds.left + bounds.width() / 2 - width / 2;
        int deleteY = bounds.top + (bounds.height() - height - textWidth) / 2;
        int deleteIconWidth = (int) (DisplayDimens.getLineHeight() * 1.1f);
        int deleteIconHeight = (int) (DisplayDimens.getLineHeight() * 1.1f);
        // The delete icon, 1.1 line heights square, is centred on the clock's left edge and rises
        // a third of its height above the top edge.
        int deleteIconLeft = deleteX - deleteIconWidth / 2;
        int deleteIconTop = deleteY - deleteIconHeight / 3;
        
        Matrix matrix = new Matrix();
        matrix.postScale(1.1f, 1.1f);
        matrix.postTranslate(deleteX, deleteY);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setAlpha(180);
        // Alpha 180 out of 255 draws the clock about 70 percent opaque.
        drawClock(canvas, new Rect(deleteX, deleteY, deleteX + width, deleteY + height), 180, 1.1f);
        //draw the title of the item
        paint.setColor(Color.WHITE);
        paint.setAlpha(180);
        String label = ellipsizeLabel(paint);
        applyTextColor(paint);
        canvas.drawText(label, x, y, paint);
        //draw the delete icon
        if(itemType != TYPE_SHORTCUT) {
            if(info.isSystem != 1) {
                canvas.drawBitmap(deleteIcon, 
                        new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight()), 
                        new Rect(deleteIconLeft, deleteIconTop, deleteIconLeft + deleteIconWidth, deleteIconTop + deleteIconHeight), 
                        null);
            }
        }
        //draw the count information if exists
        if(badgeCount > 0) {
            // The red badge circle, half a line height in radius, is centred on the clock's right
            // edge and a sixth of a line height below its top; it is drawn only while badgeCount
            // is above zero.
            int badgeWidth = DisplayDimens.getLineHeight();
            int badgeHeight = DisplayDimens.getLineHeight();
            int badgeLeft = deleteX + width - badgeWidth / 2;
            int badgeTop = deleteY - badgeHeight / 3;
            Paint badgePaint = new Paint();
            badgePaint.setColor(Color.RED);
            badgePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(badgeLeft + badgeWidth / 2, badgeTop + badgeHeight / 2, badgeWidth / 2, badgePaint);
            Paint numPaint = new Paint();
            numPaint.setTextSize(12);
            numPaint.setAntiAlias(true);
            numPaint.setTextAlign(Paint.Align.CENTER);
            numPaint.setColor(Color.WHITE);
            numPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            Paint.FontMetrics fm2 = paint.getFontMetrics();
            float numHeight = (float)Math.ceil(fm2.descent - fm2.ascent);
            canvas.drawText(String.valueOf(badgeCount), badgeLeft + badgeWidth / 2, badgeTop + badgeHeight / 2 + numHeight / 3, paint);
        }
        //保存点击区域
        hitRect.left = deleteX;
        hitRect.top = deleteY;
        hitRect.right = hitRect.left + width;
        hitRect.bottom = hitRect.top + height;
    }
    
    @Override
    public void drawLabel(Canvas canvas, Rect rect, boolean showName) {
        // Unlike drawLabelCenter, the icon area comes from the DisplayDimens scaled icon size
        // rather than from the icon bitmap, and the clock is drawn fully opaque.
        bounds = rect;
        
        int width;
        int height;
        
        int textSize = this.textSize;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = (float)Math.ceil(fm.descent - fm.ascent);
        paint.setColor(Color.WHITE);
        width = DisplayDimens.getScaledIconWidth();;
        height = DisplayDimens.getScaledIconHeight();
        int textWidth = (int)textHeight;
        int x = bounds.left + bounds.width() / 2;
        int y = bounds.top + (bounds.height() - height - textWidth) / 2 + height + textWidth / 2 + 20;
        //图标位置
        int deleteX = bounds.left + bounds.width() / 2 - width / 2;
        int deleteY = bounds.top + (bounds.height() - height - textWidth) / 2;
        //draw the clock
        drawClock(canvas, new Rect(deleteX, deleteY, deleteX + width, deleteY + height), 255, 1.0f);
        //draw the dim overlay
        if(dimmed) {
            int r = DisplayDimens.getDialogFixedHeight();
            int grayShade = 0;
            int bgAlpha = 100;
            Paint roundRectPaint = new Paint();
            roundRectPaint.setARGB(bgAlpha, grayShade, grayShade, grayShade);
            canvas.drawRoundRect(new RectF(deleteX, deleteY, deleteX + width, deleteY + height), r, r, roundRectPaint);
        }
        if(badgeCount > 0) {
            int badgeWidth = DisplayDimens.getLineHeight();
            int badgeHeight = DisplayDimens.getLineHeight();
            int badgeLeft = deleteX + width - badgeWidth / 2;
            int badgeTop = deleteY - badgeHeight / 3;
            Paint badgePaint = new Paint();
            badgePaint.setColor(Color.RED);
            badgePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(badgeLeft + badgeWidth / 2, badgeTop + badgeHeight / 2, badgeWidth / 2, badgePaint);
            Paint numPaint = new Paint();
            numPaint.setTextSize(12);
            numPaint.setAntiAlias(true);
            numPaint.setTextAlign(Paint.Align.CENTER);
            numPaint.setColor(Color.WHITE);
            numPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            Paint.FontMetrics fm2 = paint.getFontMetrics();
            float numHeight = (float)Math.ceil(fm2.descent - fm2.ascent);
            canvas.drawText(String.valueOf(badgeCount), badgeLeft + badgeWidth / 2, badgeTop + badgeHeight / 2 + numHeight / 3, paint);
            // The badge circle gets the same dark wash when dimmed.
            if(dimmed) {
                int r = DisplayDimens.getDialogFixedHeight();
                int grayShade = 0;
                int bgAlpha = 100;
                Paint roundRectPaint = new Paint();
                roundRectPaint.setARGB(bgAlpha, grayShade, grayShade, grayShade);
                canvas.drawCircle(badgeLeft + badgeWidth / 2, badgeTop + badgeHeight / 2, badgeWidth / 2, roundRectPaint);
            }
        }
        //draw the title of the item
        if(showName) {
            String label = ellipsizeLabel(paint);
            applyTextColor(paint);
            canvas.drawText(label, x, y, paint);
        }
        //保存点击区域
        hitRect.left = deleteX;
        hitRect.top = deleteY;
        hitRect.right = hitRect.left + width;
        hitRect.bottom = hitRect.top + height;
        frameIndex = -1;
    }
    
    @Override
    public void drawPlain(Canvas canvas, Rect rect) {
        // Uses the drawLabelCenter layout at scale 1.0 and alpha 180, but draws only the clock,
        // with no label, delete icon or badge.
        bounds = rect;
        
        int width;
        int height;
        
        // The filter is set on the caller's canvas and stays there after this call returns.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        
        int textSize = this.textSize;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize * 1.0f);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = (float)Math.ceil(fm.descent - fm.ascent);
        width = (int) (icon.getWidth() * 1.0f);
        height = (int) (icon.getHeight() * 1.0f);
        int textWidth = (int)textHeight;
        int x = bounds.left + bounds.width() / 2;
        int y = bounds.top + (bounds.height() - height - textWidth) / 2 + height + textWidth / 2 + 20;
        //图标位置
        int deleteX = bounds.left + bounds.width() / 2 - width / 2;
        int deleteY = bounds.top + (bounds.height() - height - textWidth) / 2;
        
        Matrix matrix = new Matrix();
        matrix.postScale(1.0f, 1.0f);
        matrix.postTranslate(deleteX, deleteY);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setAlpha(180);
        drawClock(canvas, new Rect(deleteX, deleteY, deleteX + width, deleteY + height), 180, 1.0f);
        paint.setColor(Color.WHITE);
        paint.setAlpha(180);
        //保存点击区域
        hitRect.left = deleteX;
        hitRect.top = deleteY;
        hitRect.right = hitRect.left + width;
        hitRect.bottom = hitRect.top + height;
    }
}
