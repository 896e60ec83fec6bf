/*
 * Draws a launcher item whose icon is a percentage gauge seeded from TaskUtil's usedPercent. The
 * gauge is a background tile, a grey disc filled from the bottom by the percentage, a white inner
 * disc, and the percentage text. drawProgressRing renders this gauge into the inherited icon
 * bitmap only when needsRedraw is set, and reuses that bitmap otherwise. drawLabel,
 * drawLabelCenter, drawPlain and renderFrame all place the icon through it and record hitRect for
 * touch testing. A click starts a boost: startBoost arms the Scroller and posts a message to
 * BoostAnimHandler, while worker threads load boost info and update progress.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.FileSizeInfo;
import com.lanvafen.v8launcher.utils.TaskUtil;

public class BoostPageView extends LauncherItemView {
    /**
     * Gauge value, treated as a percentage: drawProgressRing scales both the fill height and the
     * text from it, so it is expected within 0..100.
     */
    int progress;
    /**
     * Set by startBoost; while it is true, handleClick and startBoost do nothing.
     */
    boolean boosting;
    FileSizeInfo sizeInfo;
    TaskUtil.BoostInfo boostInfo;
    /**
     * Progress at the moment startBoost ran.
     */
    int lastProgress;
    /**
     * The usedPercent read when animateToCurrentProgress starts.
     */
    int startProgress;
    /**
     * Together with scrollDuration, the Scroller's x runs from 0 to 1000 over 1000 ms, shaped by
     * the ease-out interpolator.
     */
    int scrollDistance = 1000;

    private final static Interpolator scrollInterpolator = new EaseOutQuartCurve();
    protected Scroller scroller;
    private int tintColor = 0x90DD22;
    private int scrollDuration = 1000;
    /**
     * Dirty flag for the gauge cached in icon. Anything that changes progress or the icon bitmap
     * must set it, or drawProgressRing keeps showing the old pixels.
     */
    boolean needsRedraw;
    int bottomOffset = 50;
    private Bitmap backgroundBitmap;
    /**
     * Outer and inner disc diameters, computed on the first redraw from the mask width and kept
     * after that; 0 means not yet computed.
     */
    private int circleSize;
    private int innerCircleSize;
    /**
     * Message codes posted to handler: startBoost sends stateIdle and animateToCurrentProgress
     * sends stateScrolling.
     */
    private final int stateIdle =1;
    private final int stateScrolling =2;
    private final int stateBoosting=3;
    private final int stateDone=4;
    int frameIndex2 =0;
    int frameCount = 0;
    Handler handler;
    /**
     * init runs after the superclass constructor, so the inherited icon and info already exist
     * when init replaces the icon.
     */
    public BoostPageView(Context $c,AppItem item) {
        super($c, item);
        handler  = new BoostAnimHandler(this);
        init($c);
    }

    /**
     * When needsRedraw is set, repaints the gauge into icon in a fixed order: background tile,
     * grey disc, bottom-clipped coloured disc, white inner disc over the middle, then text on top.
     * It then always draws the whole icon scaled into r with the given alpha.
     */
    private void drawProgressRing(Canvas canvas, Rect r, int alpha, float scale) {
        if (needsRedraw) {
            //如果改变了进度，就重绘Bitmap，否则使用缓存
            Canvas c2 = new Canvas(icon);
            Rect srcRect = new Rect(0, 0, maskWidth, maskHeight);
            int fontSizeM = DisplayDimens.getPercentTextSize();
            int mWidth = maskWidth;
            int mHeight = maskHeight;
            // srcRect matches the mask size, so both offsets come out as 0 and the gauge is drawn
            // from the bitmap's origin.
            int iconLeft = srcRect.left + srcRect.width() / 2 - maskWidth / 2;
            int iconTop = srcRect.top + srcRect.height() / 2 - maskHeight / 2 ;
            Paint p3 = new Paint();
            p3.setAntiAlias(true);
            p3.setColor(Color.argb(255, 255, 255, 255));
            //绘制背景图
            int r3 = DisplayDimens.getCornerRadius();
            c2.drawBitmap(backgroundBitmap, new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()), new Rect(iconLeft, iconTop, iconLeft+mWidth , iconTop+mHeight), p3);
            // For a 144-px mask, the outer diameter is 120 and the inner diameter 84, leaving an
            // 18-px coloured ring.
            if (circleSize == 0) {
                circleSize = mWidth * 120 / 144;
            }
            int cirW = circleSize;
            p3.setColor(Color.argb(255, 172, 172, 172));
            p3.setStyle(Style.FILL);
            //绘制灰色大圆，作为进度圆圈背景
            c2.drawCircle(mWidth / 2 + iconLeft, mHeight / 2 + iconTop, cirW / 2, p3);
            //按进度从底部向上裁剪，绘制进度圆
            int pLeft = mWidth / 2 + iconLeft - cirW / 2;
            int pTop = mHeight / 2 + iconTop - cirW / 2;
            int pBottom = pTop + cirW;
            int pRight = pLeft + cirW;
            // Integer math: with cirW 120 and progress 40, pHeight is 48, so the clip covers the
            // bottom 48 px of the disc and the fill rises from the bottom.
            int pHeight = cirW * progress / 100;
            p3.setColor(progressColor(255));
            p3.setStyle(Style.FILL);
            // save/restore limits the clip to this disc, so the inner disc and the text are drawn
            // unclipped.
            c2.save();
            c2.clipRect(pLeft, pTop + cirW - pHeight, pLeft + cirW, pTop + cirW);
            c2.drawCircle(mWidth / 2 + iconLeft, mHeight / 2 + iconTop, cirW / 2, p3);
            c2.restore();
            if (innerCircleSize == 0) {
                innerCircleSize = mWidth * 84 / 144;
            }
            int innerCirW = innerCircleSize;
            //画内层白色圆圈
            p3.setColor(Color.argb(255, 255, 255, 255));
            c2.drawCircle(mWidth / 2 + iconLeft, mHeight / 2 + iconTop, innerCirW / 2, p3);
            //画中间文字百分比
            p3.setTextSize(fontSizeM);
            p3.setAntiAlias(true);
            p3.setTextAlign(Align.CENTER);
            p3.setColor(Color.argb(255, 0, 0, 0));
            p3.setStyle(Style.FILL_AND_STROKE);
            FontMetrics fm = p3.getFontMetrics();
            float fontOffset = (float) Math.ceil(fm.descent - fm.ascent);
            // The baseline sits a third of the line height below the centre, which places the text
            // roughly centred vertically.
            c2.drawText(progress + "%", mWidth / 2 + iconLeft, mHeight / 2 + iconTop + fontOffset / 3, p3);
            // Cleared only after the full repaint; later calls reuse the bitmap until the flag is
            // set again.
            needsRedraw = false;
        }
        // This blit runs on every call, whether or not the gauge was repainted.
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        paint.setAntiAlias(true);
        canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()), r, paint);
    }

    /**
     * Sizes the gauge to DisplayDimens' icon size, seeds progress from TaskUtil, and marks the
     * gauge dirty so the first draw renders it.
     */
    private void init(Context $c) {
        Log.d("Boost", this.getClass().getName().toString());
        maskWidth = DisplayDimens.getIconWidth();
        maskHeight = DisplayDimens.getIconHeight();
        scroller = new Scroller($c, scrollInterpolator);
        progress = TaskUtil.getInstance().usedPercent;
        // An existing icon is recycled and replaced by a blank mask-sized bitmap shared through
        // info.icon. When icon is null nothing is allocated here, yet drawProgressRing draws into
        // icon.
        if (icon != null) {
            icon.recycle();
            icon = Bitmap.createBitmap(maskWidth, maskHeight, Config.ARGB_8888);
            info.icon = icon;
        }
        // Loaded only once; later init calls keep the first bitmap.
        if (backgroundBitmap == null) {
            backgroundBitmap = ThemeManager.getInstance().getIconBitmap(com.facebook.ads.R.drawable.abc_item_background_holo_dark);
        }
        needsRedraw = true;
    }

    /**
     * Returns one colour when progress is above 70 and another from 0 through 70, so exactly 70
     * takes the second colour.
     */
    private int progressColor(int alpha) {
        if (progress > 70) {
            return Color.argb(alpha, 232, 93, 0);
        } else {
            return Color.argb(alpha, 144, 221, 34);
        }
    }

    @Override
    protected Bitmap renderFrame(int i) {
        // Returns the cached frame for index i, building it on the first request. Frames are sized
        // to rotationAngles, and each is a bounds-sized transparent bitmap holding the gauge and
        // label rotated by that index's angle. A built frame is returned as is, so later progress
        // changes do not reach it here.
        if (frames == null) {
            frames = new Bitmap[rotationAngles.length];
        }
        if (frames[i] == null) {
            float angle = rotationAngles[i];
            Rect srcRect = new Rect(0, 0, bounds.width(), bounds.height());
            final Bitmap bitmap = Bitmap.createBitmap(srcRect.width(), srcRect.height(), Config.ARGB_8888);

            final Canvas canvas2 = new Canvas(bitmap);

            // 清空画布并开启抗锯齿
            canvas2.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas2.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            // 首次使用时随机选取旋转中心
            if (offsetX == 0 && offsetY == 0) {
                int w2 = (int) (srcRect.width() * Math.random() / 2);
                int h2 = (int) (srcRect.height() * Math.random() / 2);
                offsetX = w2 + srcRect.width() / 4;
                offsetY = srcRect.height() / 4 + h2;
            }
            canvas2.rotate(angle, offsetX, offsetY);
            int fontSizeM = textSize;
            Paint p2 = new Paint();
            p2.setAntiAlias(true);
            p2.setTextAlign(Align.CENTER);
            p2.setTextSize(fontSizeM);
            FontMetrics fm2 = p2.getFontMetrics();
            float fontOffset = (float) Math.ceil(fm2.descent - fm2.ascent);

            p2.setColor(Color.WHITE);
            int mWidth = icon.getWidth();
            int mHeight = icon.getHeight();
            int fmM = (int) fontOffset;
            int mainLeft = srcRect.width() / 2;
            int mainTop = (srcRect.height() - mHeight - fmM) / 2 + mHeight + fmM / 2 + 20;
            //图标位置
            int iconLeft = srcRect.left + srcRect.width() / 2 - mWidth / 2;
            int iconTop = srcRect.top + (srcRect.height() - mHeight - fmM) / 2 ;
            int w = DisplayDimens.getBadgeSize();
            int h = DisplayDimens.getBadgeSize();
            int l = iconLeft - w/2;
            int t = iconTop - h/3;
            Matrix m = new Matrix();
            m.setRotate(angle, mWidth/2, mHeight/2);
            m.postTranslate(iconLeft, iconTop);
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
            // The canvas rotation set above applies to both the gauge and the label drawn next.
            drawProgressRing(canvas2, new Rect(iconLeft, iconTop, iconLeft + mWidth, iconTop + mHeight), 255, 1);
            p2.setStyle(Style.FILL_AND_STROKE);
            String mainLabel = ellipsizeLabel(p2);
            applyTextColor(p2);
            canvas2.drawText(mainLabel, mainLeft, mainTop, p2);
            frames[i] = bitmap;
        }
        return frames[i];
    }

    public void loadBoostInfo() {
        // Each call starts a fresh LoadBoostInfoThread for this view.
        new LoadBoostInfoThread(this).start();
    }

    @Override
    public void handleClick(int x, int y) {
        // Ignored while boosting or while the callback reports it is blocked. startBoost runs
        // before the info load, so boosting is already true if another click arrives.
        if (!boosting && !callback.isBlocked()) {
            displayLabel = null;
            label = context.getResources().getString(dev.os10.launcher.free.R.string.item_boosting_title);
            startBoost();
            loadBoostInfo();
            AdClickHelper.openAdClick("BOOST_CLICK");
            callback.moveItemToFront(this);
        }
    }

    @Override
    public void drawLabelCenter(Canvas canvas, Rect r1) {
        // Stored so renderFrame builds its frames at this size.
        bounds = r1;
        int fontSizeM = textSize;
        Paint p2 = new Paint();
        p2.setAntiAlias(true);
        p2.setTextAlign(Align.CENTER);
        p2.setTextSize(fontSizeM * 1.1f);
        FontMetrics fm2 = p2.getFontMetrics();
        float fontOffset = (float) Math.ceil(fm2.descent - fm2.ascent);

        // Enlarged by 1.1, so a 100-px icon is drawn at 110 px, with the gauge at alpha 180.
        int mWidth = (int) (icon.getWidth() * 1.1f);
        int mHeight = (int) (icon.getHeight() * 1.1f);
        int fmM = (int) fontOffset;
        int mainLeft = r1.left + r1.width() / 2;
        int mainTop = r1.top + (r1.height() - mHeight - fmM) / 2 + mHeight + fmM / 2 + 20;
        //图标位置
        int iconLeft = r1.left + r1.width() / 2 - mWidth / 2;
        int iconTop = r1.top + (r1.height() - mHeight - fmM) / 2 ;
        int w = (int) (DisplayDimens.getBadgeSize() * 1.1f);
        int h = (int) (DisplayDimens.getBadgeSize() * 1.1f);
        int l = iconLeft - w/2;
        int t = iconTop - h/3;
        Matrix m = new Matrix();
        m.postScale(1.1f, 1.1f);
        m.postTranslate(iconLeft, iconTop);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setAlpha(180);
        drawProgressRing(canvas, new Rect(iconLeft, iconTop, iconLeft + mWidth, iconTop + mHeight), 180, 1.1f);

        p2.setColor(Color.WHITE);
        p2.setAlpha(180);

        String mainLabel = ellipsizeLabel(p2);
        applyTextColor(p2);
        canvas.drawText(mainLabel, mainLeft, mainTop, p2);
        // The delete badge is drawn unless the item is a shortcut or a system app.
        if (itemType != TYPE_SHORTCUT  && info.isSystem != 1) {
            canvas.drawBitmap(deleteIcon, new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight()), new Rect(l, t, l + w, t + h), null);
        }
        // The red count badge appears only for a positive count; its text size is a fixed 12 and
        // is not scaled.
        if (badgeCount > 0) {
            int bw = DisplayDimens.getBadgeSize();
            int bh = DisplayDimens.getBadgeSize();
            int badgeLeft = iconLeft + mWidth-bw/2;
            int badgeTop = iconTop-bh/3;
            //绘制背景
            Paint badgeBg = new Paint();
            badgeBg.setColor(Color.RED);
            badgeBg.setStyle(Style.FILL);
            canvas.drawCircle(badgeLeft+bw/2, badgeTop+bh/2, bw/2, badgeBg);
            //绘制数字
            p2 = new Paint();
            p2.setTextSize(12);
            p2.setAntiAlias(true);
            p2.setTextAlign(Align.CENTER);
            p2.setColor(Color.WHITE);
            p2.setStyle(Style.STROKE);
            fm2 = p2.getFontMetrics();
            fontOffset = (float) Math.ceil(fm2.descent - fm2.ascent);
            canvas.drawText(String.valueOf(badgeCount), badgeLeft+bw/2, badgeTop+bh/2+fontOffset/3, p2);
        }
        // hitRect covers the enlarged icon area.
        hitRect.left = iconLeft;
        hitRect.top = iconTop;
        hitRect.right = hitRect.left + mWidth;
        hitRect.bottom = hitRect.top + mHeight;
    }

    @Override
    public void drawLabel(Canvas canvas, Rect itemBounds, boolean isNormal) {
        bounds = itemBounds;
        int fontSize = textSize;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(fontSize);
        FontMetrics fm = paint.getFontMetrics();
        float fontOffset = (float) Math.ceil(fm.descent - fm.ascent);

        paint.setColor(Color.WHITE);

        // Uses DisplayDimens' size rather than the icon bitmap's own size, so the gauge is scaled
        // into this rect.
        int mWidth = DisplayDimens.getIconWidth();
        int mHeight = DisplayDimens.getIconHeight();
        int fmM = (int) fontOffset;

        int mainLeft = itemBounds.left + itemBounds.width() / 2;
        int mainTop = itemBounds.top + (itemBounds.height() - mHeight - fmM) / 2 + mHeight + fmM / 2 + 20;

        //图标位置
        int iconLeft = itemBounds.left + itemBounds.width() / 2 - mWidth / 2;
        int iconTop = itemBounds.top + (itemBounds.height() - mHeight - fmM) / 2 ;

        drawProgressRing(canvas, new Rect(iconLeft, iconTop, iconLeft + mWidth, iconTop + mHeight), 255, 1);

        // Dimming lays a translucent black round-rect over the icon; a shown badge gets its own
        // dim circle below.
        if (dimmed) {
            int r = DisplayDimens.getCornerRadius();
            Paint dimPaint = new Paint();
            dimPaint.setARGB(100, 0, 0, 0);
            canvas.drawRoundRect(new RectF(iconLeft, iconTop, iconLeft + mWidth, iconTop + mHeight), r, r, dimPaint);
        }
        if (badgeCount > 0) {
            int bw = DisplayDimens.getBadgeSize();
            int bh = DisplayDimens.getBadgeSize();
            int badgeLeft = iconLeft + mWidth - bw / 2;
            int badgeTop = iconTop - bh / 3;
            //绘制背景
            Paint badgeBg = new Paint();
            badgeBg.setColor(Color.RED);
            badgeBg.setStyle(Style.FILL);
            canvas.drawCircle(badgeLeft + bw / 2, badgeTop + bh / 2, bw / 2, badgeBg);
            //绘制数字
            Paint badgeText = new Paint();
            badgeText.setTextSize(12);
            badgeText.setAntiAlias(true);
            badgeText.setTextAlign(Align.CENTER);
            badgeText.setColor(Color.WHITE);
            badgeText.setStyle(Style.STROKE);
            fm = badgeText.getFontMetrics();
            fontOffset = (float) Math.ceil(fm.descent - fm.ascent);
            canvas.drawText(String.valueOf(badgeCount), badgeLeft + bw / 2, badgeTop + bh / 2 + fontOffset / 3, badgeText);
            if (dimmed) {
                int r = DisplayDimens.getCornerRadius();
                Paint dimPaint = new Paint();
                dimPaint.setARGB(100, 0, 0, 0);
                canvas.drawCircle(badgeLeft + bw / 2, badgeTop + bh / 2, bw / 2, dimPaint);
            }
        }
        // The label text is drawn only when isNormal is true; hitRect is updated either way.
        if (isNormal) {
            String mainLabel = ellipsizeLabel(paint);
            applyTextColor(paint);
            canvas.drawText(mainLabel, mainLeft, mainTop, paint);
        }
        hitRect.left = iconLeft;
        hitRect.top = iconTop;
        hitRect.right = hitRect.left + mWidth;
        hitRect.bottom = hitRect.top + mHeight;
        frameIndex = -1;
    }

    public void startBoost() {
        // Guarded by boosting, so repeated calls do nothing. Records the starting progress,
        // restarts the 0-to-1000 scroll and posts stateIdle before setting boosting.
        if (!boosting) {
            lastProgress = progress;
            scroller.startScroll(0, 0, scrollDistance, 0, scrollDuration);
            handler.sendEmptyMessage(stateIdle);
            boosting = true;
        }
    }

    @Override
    public void drawPlain(Canvas canvas, Rect r1) {
        bounds = r1;
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        int fontSizeM = textSize;
        Paint p2 = new Paint();
        p2.setAntiAlias(true);
        p2.setTextAlign(Align.CENTER);
        p2.setTextSize(fontSizeM * 1.0f);
        FontMetrics fm2 = p2.getFontMetrics();
        float fontOffset = (float) Math.ceil(fm2.descent - fm2.ascent);

        int mWidth = (int) (icon.getWidth() * 1.0f);
        int mHeight = (int) (icon.getHeight() * 1.0f);
        int fmM = (int) fontOffset;

        int mainLeft = r1.left + r1.width() / 2;
        int mainTop = r1.top + (r1.height() - mHeight - fmM) / 2 + mHeight + fmM / 2 + 20;

        //图标位置
        int iconLeft = r1.left + r1.width() / 2 - mWidth / 2;
        int iconTop = r1.top + (r1.height() - mHeight - fmM) / 2 ;
        Matrix m = new Matrix();
        m.postScale(1.0f, 1.0f);
        m.postTranslate(iconLeft, iconTop);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setAlpha(180);
        drawProgressRing(canvas, new Rect(iconLeft, iconTop, iconLeft + mWidth, iconTop + mHeight), 180, 1);

        p2.setColor(Color.WHITE);
        p2.setAlpha(180);

        hitRect.left = iconLeft;
        hitRect.top = iconTop;
        hitRect.right = hitRect.left + mWidth;
        hitRect.bottom = hitRect.top + mHeight;
    }

    public void animateToCurrentProgress() {
        // Seeds startProgress from the current usedPercent, restarts the same scroll and posts
        // stateScrolling; unlike startBoost it does not check boosting.
        startProgress = TaskUtil.getInstance().usedPercent;
        scroller.startScroll(0, 0, scrollDistance, 0, scrollDuration);
        handler.sendEmptyMessage(stateScrolling);
    }

    public void startProgressUpdate() {
        // Each call starts a new ScrollUpdateThread for this view.
        new ScrollUpdateThread(this).start();
    }
}
