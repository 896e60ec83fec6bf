/*
 * Draws a launcher calendar icon that shows the current weekday name above the day of the month,
 * using sizes, offsets and colors from ThemeManager. loadSettings fills the fields, computes the
 * date text and sets needsRedraw. Every drawing path (drawLabel, drawLabelCenter, drawPlain and
 * the rotated frames of renderFrame) goes through drawFaceBitmap. That method repaints the shared
 * icon bitmap only while needsRedraw is set, then copies it to the target rectangle. refreshDate
 * sets the flag again when the date changes and asks the host to redraw.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.utils.SystemUtils;
import com.lanvafen.v8launcher.utils.DisplayDimens;

import java.util.Calendar;

/**
 * Fields such as icon, maskWidth, maskHeight, frames, bounds, hitRect and textSize are not
 * declared here, so they come from LauncherItemView and are shared with its drawing logic.
 */
public class CalendarWidget extends LauncherItemView {

    /**
     * Placeholder texts that loadSettings replaces with the current date during construction.
     */
    private String weekdayText = "Monday";
    private String dayText = "30";
    private Bitmap background;
    private int weekdayColor, dayColor;
    private Typeface typeface;
    private int strokeWidth;

    /**
     * Vertical offsets in steps of 2% of the icon height, and positive values move the text up;
     * for example an offset of 5 on a 165 px icon lifts the line by 5 * 165 * 0.02 = 16.5 px.
     */
    private int weekdayOffsetY = 0;
    private int dayOffsetY = 0;

    /**
     * Theme text sizes as given for a 165 px wide icon; drawFaceBitmap scales them to the real
     * icon width.
     */
    private int weekdayTextSize, dayTextSize;

    private DrawFilter drawFilter;

    /**
     * Set by loadSettings and refreshDate and cleared once the icon bitmap has been repainted, so
     * the text is laid out only when the date or settings change.
     */
    private boolean needsRedraw;

    public CalendarWidget(Context context, AppItem item) {
        super(context, item);
        // Runs after super so the inherited icon and info fields already exist when it reads and
        // replaces them.
        loadSettings(context);
    }

    /**
     * Repaints the icon bitmap from background plus the two text lines when flagged, then copies
     * the whole icon into destRect with the given alpha; callers pass 180 for the translucent
     * variants and 255 otherwise.
     */
    private void drawFaceBitmap(Canvas canvas, Rect destRect, int alpha, float scale) {
        if (needsRedraw) {
            // Draws directly into the shared icon bitmap, so icon must already exist and be
            // mutable before the first flagged draw.
            Canvas mCanvas = new Canvas(icon);
            if (drawFilter == null)
                drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            mCanvas.setDrawFilter(drawFilter);

            Rect srcRect = new Rect(0, 0, maskWidth, maskHeight);
            int mWidth = maskWidth;
            int mHeight = maskHeight;
            // Both terms use the same integer half of maskWidth, so the offset works out to 0 and
            // the background fills the icon from its top-left corner; heightDiff behaves the same
            // way.
            int widthDiff = srcRect.left + srcRect.width() / 2 - maskWidth / 2;
            int heightDiff = srcRect.top + srcRect.height() / 2 - maskHeight / 2;
            Paint bitmapPaint = new Paint();
            // CLEAR wipes the previous pixels so the old date text cannot show through, and SRC
            // then copies the background including its transparent corners instead of blending
            // over them.
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mCanvas.drawPaint(bitmapPaint);
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setColor(Color.argb(255, 0xFF, 0xFF, 0xFF));
            DisplayDimens.getIconRadius();
            mCanvas.drawBitmap(background, new Rect(0, 0, background.getWidth(), background.getHeight()), new Rect(widthDiff, heightDiff, widthDiff + mWidth, heightDiff + mHeight), bitmapPaint);

            // Text sizes are defined for an icon width of 165
            float scaleCoefficient = (float) DisplayDimens.getScaledIconWidth() / 165.0F;
            Log.e("Location", "getItemIconW=" + DisplayDimens.getScaledIconWidth() + "||scale=" + scaleCoefficient);

            int weekdayTextSize = this.weekdayTextSize;
            int dayTextSize = this.dayTextSize;

            int weekdayOffsetY = this.weekdayOffsetY;
            int dayOffsetY = this.dayOffsetY;

            Paint weekdayPainter = new Paint();
            weekdayPainter.setTextSize(weekdayTextSize * scaleCoefficient);
            weekdayPainter.setAntiAlias(true);
            weekdayPainter.setTextAlign(Align.CENTER);
            weekdayPainter.setColor(weekdayColor);
            weekdayPainter.setStyle(Style.FILL_AND_STROKE);
            weekdayPainter.setStrokeWidth(0.4f);
            FontMetrics weekdayFm = weekdayPainter.getFontMetrics();
            // Ascent is negative, so descent minus ascent is the full line height, rounded up to
            // whole pixels.
            float weekdayTextHeight = (float) Math.ceil(weekdayFm.descent - weekdayFm.ascent);

            Paint dayPainter = new Paint();
            dayPainter.setTextSize(dayTextSize * scaleCoefficient);
            dayPainter.setAntiAlias(true);
            dayPainter.setTextAlign(Align.CENTER);
            dayPainter.setColor(dayColor);
            dayPainter.setStyle(Style.FILL_AND_STROKE);
            dayPainter.setStrokeWidth(strokeWidth);
            dayPainter.setTypeface(typeface);
            FontMetrics dayFm = dayPainter.getFontMetrics();
            float dayTextHeight = (float) Math.ceil(dayFm.descent - dayFm.ascent);

            // Leaves equal space above and below the two stacked lines: a 165 px icon with line
            // heights of 20 and 60 gives (165 - 60 - 20) / 2 = 42 px top margin.
            int dayHeightDiff = (int) ((maskHeight - dayTextHeight - weekdayTextHeight - 0) / 2.0F);

            // The weekday baseline sits one weekday line height below the top margin (42 + 20 = 62
            // in the example above), minus its offset.
            mCanvas.drawText(weekdayText, mWidth / 2 + widthDiff, dayHeightDiff + heightDiff + weekdayTextHeight - weekdayOffsetY * mHeight * 0.02f, weekdayPainter);
            // The day baseline goes three quarters of its own line height below the weekday line,
            // 62 + 45 = 107 in the example, which keeps most of its descent inside the block.
            mCanvas.drawText(dayText, mWidth / 2 + widthDiff, dayHeightDiff + heightDiff + weekdayTextHeight
                    + 0 + 3 * dayTextHeight / 4 - mHeight * dayOffsetY * 0.02f, dayPainter);

            needsRedraw = false;

        }
        
        // Only alpha and anti-aliasing matter here; the cached icon is copied unchanged apart from
        // scaling to destRect.
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        paint.setAntiAlias(true);
        canvas.drawBitmap(icon,
                new Rect(0, 0, icon.getWidth(), icon.getHeight()), destRect,
                paint);
      
    }
    
    /**
     * Reads all theme values and the current date, and marks the icon for repainting. It is called
     * only from the constructor here.
     */
    private void loadSettings(Context context) {
        maskWidth = DisplayDimens.getScaledIconWidth();
        maskHeight = DisplayDimens.getScaledIconHeight();

        weekdayTextSize = ThemeManager.getInstance().getCalendarDaySize();
        dayTextSize = ThemeManager.getInstance().getCalendarDateSize();
        weekdayOffsetY = ThemeManager.getInstance().getCalendarDayPosition();
        dayOffsetY = ThemeManager.getInstance().getCalendarDatePosition();

        // An integer resource value becomes the stroke width of the day number, which is drawn
        // with FILL_AND_STROKE and so gets thicker as the value grows.
        strokeWidth = context.getResources().getInteger(com.facebook.ads.R.dimen.abc_action_bar_progress_bar_size);

        int shadowColor = Color.argb(255, 0xFF, 0x00, 0x00);
        int labelColor = Color.argb(255, 0x00, 0x00, 0x00);
        // Color.parseColor throws IllegalArgumentException if the theme string is not a recognised
        // color, which would abort construction.
        weekdayColor = Color.parseColor(ThemeManager.getInstance().getCalendarDayColor());
        dayColor = Color.parseColor(ThemeManager.getInstance().getCalendarDateColor());
        typeface = Typeface.createFromAsset(context.getAssets(), "hnul.ttf");

        Calendar cal = Calendar.getInstance();
        // DAY_OF_MONTH is written without padding, so the fifth of the month shows as "5".
        dayText = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        weekdayText = SystemUtils.getWeekdayName(cal.get(Calendar.DAY_OF_WEEK));
        
        // A new bitmap sized to the current mask is created only when an icon already exists, and
        // it is also stored in info.icon so the item keeps pointing at the bitmap this view
        // paints.
        if (icon != null) {
        	icon.recycle();
        	 icon = Bitmap.createBitmap(maskWidth, maskHeight,
                     Config.ARGB_8888);
             info.icon = icon;
        }
        // The background is loaded only once and then kept across later calls.
        if (background == null)
            background = ThemeManager.getInstance().getIconBitmap(dev.os10.launcher.free.R.drawable.calendar_bg);
        needsRedraw = true;
    }

    /**
     * Builds, and caches per index, a frame with the item drawn rotated by rotationAngles[frame];
     * frame must be a valid index into that array, and bounds must have been set by an earlier
     * draw call.
     */
    @Override
    protected Bitmap renderFrame(int frame) {
        if (frames == null) {
            frames = new Bitmap[rotationAngles.length];
        }

        if (frames[frame] == null) {
            final float degrees = rotationAngles[frame];

            Rect rendBounds = new Rect(0, 0, bounds.width(), bounds.height());
            Bitmap b = Bitmap.createBitmap(rendBounds.width(), rendBounds.height(),
                    Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawColor(0, Mode.CLEAR);
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            // Pick a random rotation pivot inside the central half of the bounds
            if(offsetX == 0 && offsetY == 0){
                int randomX = (int) (rendBounds.width() * Math.random() / 2.0);
                int randomY = (int) (rendBounds.height() * Math.random() / 2.0);
                offsetX = randomX + rendBounds.width() / 4;
                offsetY = rendBounds.height() / 4 + randomY;
            }
            
            // The rotation applies to everything drawn afterwards, so the icon and the label both
            // turn around the same pivot.
            c.rotate(degrees, offsetX, offsetY);

            int textSize = this.textSize;

            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);            
            p.setTextSize(textSize);

            // Figure out the size of the text
            String label = "";
            float labelHeight;
            FontMetrics fm = p.getFontMetrics();         
            labelHeight = (float) Math.ceil(fm.descent - fm.ascent);
            p.setColor(Color.WHITE);

            // Measure the front icon/text view
            int frontIconWidth = icon.getWidth();
            int frontIconHeight = icon.getHeight();
            int frontTextHeight = (int) labelHeight;

            // Draw the icon/label for the front face
            int frontlabelX = rendBounds.width() / 2;
            // Centres the icon plus label block vertically and puts the label baseline 20 px below
            // the label's mid line; a 300 px frame with a 165 px icon and 30 px text gives (300 -
            // 165 - 30) / 2 + 165 + 15 + 20 = 252.
            int frontlabelY = (rendBounds.height() - frontIconHeight - frontTextHeight) / 2 + frontIconHeight
                    + frontTextHeight / 2 + 20;
            int frontIconX = rendBounds.width() / 2 - frontIconWidth / 2;
            int frontIconY = (rendBounds.height() - frontIconHeight - frontTextHeight) / 2;
            int mCornerIconWidth = DisplayDimens.getCornerIconSize();
            int mCornerIconHeight = DisplayDimens.getCornerIconSize();
            int mCornerIconX = frontIconX - mCornerIconWidth / 2;
            int mCornerIconY = frontIconY - mCornerIconHeight / 3;

            Matrix frontMat = new Matrix();
            frontMat.setRotate(degrees, frontIconWidth / 2, frontIconHeight / 2);
            frontMat.postTranslate(frontIconX, frontIconY);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // May repaint the icon first if needsRedraw is set, so a date change also reaches
            // frames built after it.
            drawFaceBitmap(c, new Rect(frontIconX, frontIconY, frontIconX + frontIconWidth, frontIconY + frontIconHeight), 255, 1.0f);
            
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            label = ellipsizeLabel(p);
            applyTextColor(p);
            c.drawText(label, frontlabelX, frontlabelY, p); //x is center

            // Cached frames are returned as they are on later calls, so a changed date shows only
            // after the cache is dropped.
            frames[frame] = b;
        }
        return frames[frame];
    }

    /**
     * Compares the current date with the shown text and acts only on a change, so calling it often
     * costs only two Calendar lookups.
     */
    public void refreshDate() {
        Calendar cal = Calendar.getInstance();
        String dayText2 = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        String weekdayText2 = SystemUtils.getWeekdayName(cal.get(Calendar.DAY_OF_WEEK));
        if(!dayText2.equals(dayText) || !weekdayText2.equals(weekdayText)) {
            dayText = dayText2;
            weekdayText = weekdayText2;
            needsRedraw = true;
            releaseBitmaps();
            // postInvalidate may be called from a non-UI thread, and the next draw repaints the
            // icon because needsRedraw is now set.
            host.postInvalidate();
        }
    }

    /**
     * Draws an enlarged (1.1x), translucent version of the item with its label, the corner icon
     * and any badge, and stores bounds for later use by renderFrame.
     */
    @Override
    public void drawLabelCenter(Canvas canvas, Rect bounds) {
        this.bounds = bounds;

        int textSize = this.textSize;

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(textSize * 1.1F);

        // Figure out the size of the text
        String label = "";
        float textHeight;
        FontMetrics fm = p.getFontMetrics();
        textHeight = (float) Math.ceil(fm.descent - fm.ascent);

        int iconWidth = (int) (icon.getWidth() * 1.1F);
        int iconHeight = (int) (icon.getHeight() * 1.1F);

        int labelHeight = (int) textHeight;

        int labelX = bounds.left + bounds.width() / 2;
        // The same block-centring rule as in renderFrame, but with the 1.1x icon and text sizes
        // and offset by bounds.top.
        int labelY = bounds.top + (bounds.height() - iconHeight - labelHeight) / 2 + iconHeight
                + labelHeight / 2 + 20;
        int framelabelX = bounds.left + bounds.width() / 2 - iconWidth / 2;
        int framelabelY = bounds.top + (bounds.height() - iconHeight - labelHeight) / 2;

        int mCornerIconWidth = (int) (DisplayDimens.getCornerIconSize() * 1.1F);
        int mCornerIconHeight = (int) (DisplayDimens.getCornerIconSize() * 1.1F);
        int mCornerIconX = framelabelX - mCornerIconWidth / 2;
        int mCornerIconY = framelabelY - mCornerIconHeight / 3;

        Matrix matrix = new Matrix();
        matrix.postScale(1.1F, 1.1F);
        matrix.postTranslate(framelabelX, framelabelY);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(180);
        drawFaceBitmap(canvas, new Rect(framelabelX, framelabelY, framelabelX + iconWidth, framelabelY + iconHeight), 180, 1.1F);

        p.setColor(Color.WHITE);
        p.setAlpha(180);
        label = ellipsizeLabel(p);
        applyTextColor(p);
        canvas.drawText(label, labelX, labelY, p); //x is center

        // The corner icon is drawn only for items that are not shortcuts and whose info.isSystem
        // is not 1.
        if (itemType != TYPE_SHORTCUT && info.isSystem != 1) {
            canvas.drawBitmap(deleteIcon, new Rect(0, 0, deleteIcon.getWidth(),
                    deleteIcon.getHeight()), new Rect(mCornerIconX, mCornerIconY, mCornerIconX
                    + mCornerIconWidth, mCornerIconY + mCornerIconHeight), null);
        }

        // The badge circle is centred on the icon's right edge and bh / 6 below its top edge, so
        // it overlaps the top-right corner.
        if (badgeCount > 0) {
            int bwidth = DisplayDimens.getCornerIconSize();
            int bheight = DisplayDimens.getCornerIconSize();

            int bx = framelabelX + iconWidth - bwidth / 2;
            int by = framelabelY - bheight / 3;


            Paint p2 = new Paint();
            p2.setColor(Color.RED);
            p2.setStyle(Style.FILL);

            canvas.drawCircle(bx + bwidth / 2, by + bheight / 2, bwidth / 2, p2);

            Paint bp = new Paint();
            bp.setTextSize(12);
            bp.setAntiAlias(true);
            bp.setTextAlign(Align.CENTER);
            bp.setColor(Color.WHITE);
            bp.setStyle(Style.STROKE);

            FontMetrics bfm = bp.getFontMetrics();
            float btextHeight = (float) Math.ceil(bfm.descent - bfm.ascent);

            // Dropping the baseline by a third of the text height brings the digits close to the
            // circle's vertical centre.
            canvas.drawText(String.valueOf(badgeCount), bx + bwidth / 2, by + bheight / 2 + btextHeight / 3, bp);
        }


        // The hit rectangle covers the enlarged icon only, not the label.
        hitRect.left = framelabelX;
        hitRect.top = framelabelY;
        hitRect.right = hitRect.left + iconWidth;
        hitRect.bottom = hitRect.top + iconHeight;
    }

    /**
     * Normal drawing path; the icon size comes from DisplayDimens rather than the bitmap, and the
     * label is drawn only when mShadow is true.
     */
    @Override
    public void drawLabel(Canvas canvas, Rect bounds, boolean mShadow) {
        this.bounds = bounds;

        int textSize = this.textSize;

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(textSize);

        // Figure out the size of the text
        String label = "";
        float textHeight;
        FontMetrics fm = p.getFontMetrics();
        textHeight = (float) Math.ceil(fm.descent - fm.ascent);

        p.setColor(Color.WHITE);

        int iconWidth = DisplayDimens.getScaledIconWidth();
        int iconHeight = DisplayDimens.getScaledIconHeight();
        int labelHeight = (int) textHeight;
        
        int labelX = bounds.left + bounds.width() / 2;
        int labelY = bounds.top + (bounds.height() - iconHeight - labelHeight) / 2 + iconHeight
                + labelHeight / 2 + 20;
        int framelabelX = bounds.left + bounds.width() / 2 - iconWidth / 2;
        int framelabelY = bounds.top + (bounds.height() - iconHeight - labelHeight) / 2;

        drawFaceBitmap(canvas, new Rect(framelabelX, framelabelY, framelabelX + iconWidth, framelabelY + iconHeight), 255, 1.0f);

        // The dim overlay is 100-alpha black in the icon's rounded shape, so it darkens the icon
        // without covering its transparent corners.
        if (dimmed) {
            int r = DisplayDimens.getIconRadius();
            Paint mPaint = new Paint();
            mPaint.setARGB(100, 0, 0, 0);
            canvas.drawRoundRect(new RectF(
                            framelabelX,
                            framelabelY,
                            framelabelX + iconWidth,
                            framelabelY + iconHeight
                    ), r, r, mPaint
            );
        }

        if (badgeCount > 0) {
            int bw = DisplayDimens.getCornerIconSize();
            int bh = DisplayDimens.getCornerIconSize();

            int bx = framelabelX + iconWidth - bw / 2;
            int by = framelabelY - bh / 3;

            Paint p2 = new Paint();
            p2.setColor(Color.RED);
            p2.setStyle(Style.FILL);

            canvas.drawCircle(bx + bw / 2, by + bh / 2, bw / 2, p2);

            Paint bp = new Paint();
            bp.setTextSize(12);
            bp.setAntiAlias(true);
            bp.setTextAlign(Align.CENTER);
            bp.setColor(Color.WHITE);
            bp.setStyle(Style.FILL_AND_STROKE);

            FontMetrics bfm = bp.getFontMetrics();
            float btextHeight = (float) Math.ceil(bfm.descent - bfm.ascent);

            canvas.drawText(String.valueOf(badgeCount), bx + bw / 2, by + bh / 2 + btextHeight / 3, bp);

            // The badge gets the same dim overlay so it does not stand out brighter than the
            // dimmed icon.
            if (dimmed) {
                int r2 = DisplayDimens.getIconRadius();
                Paint mPaint = new Paint();
                mPaint.setARGB(100, 0, 0, 0);
                canvas.drawCircle(
                        bx + bw / 2,
                        by + bh / 2,
                        bw / 2,
                        mPaint
                );
            }
        }

        if(mShadow) {
            label = ellipsizeLabel(p);
            applyTextColor(p);
            canvas.drawText(label, labelX, labelY, p); //x is center
        }

        hitRect.left = framelabelX;
        hitRect.top = framelabelY;
        hitRect.right = hitRect.left + iconWidth;
        hitRect.bottom = hitRect.top + iconHeight;

        frameIndex = -1;
    }

    /**
     * Draws only the translucent icon with no label or badge, and updates the hit rectangle. The
     * draw filter set here stays on the caller's canvas after return.
     */
    @Override
    public void drawPlain(Canvas canvas, Rect bounds) {
        this.bounds = bounds;

        DrawFilter filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(filter);

        int textSize = this.textSize;

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(textSize * 1.0F);

        // Figure out the size of the text
        float textHeight;
        FontMetrics fm = p.getFontMetrics();
        textHeight = (float) Math.ceil(fm.descent - fm.ascent);

        int iconWidth = (int) (icon.getWidth() * 1.0F);
        int iconHeight = (int) (icon.getHeight() * 1.0F);
        int labelHeight = (int) textHeight;

        int labelX = bounds.left + bounds.width() / 2;
        int labelY = bounds.top + (bounds.height() - iconHeight - labelHeight) / 2 + iconHeight
                + labelHeight / 2 + 20;
        int framelabelX = bounds.left + bounds.width() / 2 - iconWidth / 2;
        int framelabelY = bounds.top + (bounds.height() - iconHeight - labelHeight) / 2;


        Matrix matrix = new Matrix();
        matrix.postScale(1.0F, 1.0F);
        matrix.postTranslate(framelabelX, framelabelY);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha( 180);
        drawFaceBitmap(canvas, new Rect(framelabelX, framelabelY, framelabelX + iconWidth, framelabelY + iconHeight), 180, 1.0F);

        p.setColor(Color.WHITE);
        p.setAlpha(180);

        hitRect.left = framelabelX;
        hitRect.top = framelabelY;
        hitRect.right = hitRect.left + iconWidth;
        hitRect.bottom = hitRect.top + iconHeight;
    }
    
}
