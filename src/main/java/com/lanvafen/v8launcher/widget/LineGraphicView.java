/*
 * Draws two value series, day and night, as smooth curves or straight segments with a dot at each
 * point, plus TextView labels showing each value in the chosen temperature unit. setData supplies
 * the series and a min/max range. onSizeChanged fixes the plot height once. Each onDraw places the
 * points in fifths of the screen width and clips the drawing to revealWidth. startReveal clears
 * the labels and starts a worker thread that drives stepReveal, which widens the clip and posts
 * redraws, so the chart is revealed from left to right. setData has to run before the first draw
 * because onDraw reads both series.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.utils.SystemUtils;
import com.facebook.ads.R;

import java.util.ArrayList;

public class LineGraphicView extends RelativeLayout {

    /**
     * The max minus min range from setData; every y offset is divided by it.
     */
    private int timeperiod;
    private int totalvalue;
    /**
     * The midpoint of the range; a value equal to it gets no y offset from the base line.
     */
    private int pjvalue;
    private GraphType mstyle = GraphType.Curve;

    private Resources resources;
    private ArrayList<Double> dvalues;
    private ArrayList<Double> bvalues;

    private ArrayList labels;
    private Point[] bpoints, dpoints;
    private Context context;
    private Paint mpaint;
    private DisplayMetrics dm;

    // Dimensions
    private int bheight = 0;
    private int viewWidth;
    private int viewHeight;
    private int columnWidth;
    private boolean firstLayout = true;

    // graph margins
    private int marginTop = 60;
    private int marginBottom = 20;
    private int columnSpacing = 20;

    /**
     * x centres of the points, appended by computeXPositions and read by index when points are
     * built.
     */
    private ArrayList<Integer> xPositions = new ArrayList<Integer>();

    int scale = 1;

    // animation variables
    private int revealWidth = 0;

    private Animation fadeInLabelsAnimation;
    Handler refreshHandler = new ChartRefreshHandler(this);

    public LineGraphicView(Context context) {
        this(context, null);
    }

    public LineGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Rounds to the nearest pixel: 20dp at density 2.0 gives 40.
     */
    private int dpToPx(float f) {
        return (int) (dm.density * f + 0.5f);
    }

    private void drawBackground(Canvas canvas) {
    }

    /**
     * Leaves the value unchanged unless the "temperature_unit" preference (default 1) is 0, which
     * applies the Celsius-to-Fahrenheit formula and truncates to int. Example: 20 becomes 68.
     */
    private int convertTemperature(int i) {
        int j = SystemUtils.getIntPref(context, "temperature_unit", 1);
        if (j == 0) {
            i = (int) (1.8D * i + 32);
        }
        return i;
    }

    private void computeXPositions(Canvas canvas) {
        for (int i = 0; i < dvalues.size(); i++) {
            // Puts point i at the centre of the i-th fifth of the screen: a screen 1000 wide gives
            // 100, 300, 500 and so on.
            int j = SystemUtils.getScreenWidth(context) / 10
                    + i * (SystemUtils.getScreenWidth(context) / 5);
            xPositions.add(Integer.valueOf(j));
        }
    }

    private void init() {
        resources = context.getResources();
        mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window"))
                .getDefaultDisplay().getMetrics(dm);

        setBackgroundColor(Color.TRANSPARENT);
        revealWidth = 0;
        // One fifth of the screen width, the same step that computeXPositions uses.
        columnSpacing = SystemUtils.getScreenWidth(context) / 5;
    }

    /**
     * For each neighbouring pair, draws a cubic Bézier whose two control points sit at the
     * midpoint x, one at the start y and one at the end y, so the curve leaves and enters each dot
     * horizontally. Example: (100,50) to (300,90) uses controls (200,50) and (200,90). A series
     * with fewer than two points draws nothing.
     */
    private void drawCurves(Canvas canvas) {

        Point point3 = new Point();
        Point point4 = new Point();
        Point point1 = new Point();
        Point point2 = new Point();

        for (int i = 0; i < dpoints.length - 1; i++) {
            Point startPoint = dpoints[i];
            Point endPoint = dpoints[(i + 1)];

            int j = (startPoint.x + endPoint.x) / 2;
            point1 = new Point();
            point2 = new Point();
            point1.y = startPoint.y;
            point1.x = j;
            point2.y = endPoint.y;
            point2.x = j;

            Path path = new Path();
            path.moveTo(startPoint.x, startPoint.y);
            path.cubicTo(point1.x, point1.y, point2.x, point2.y,
                    endPoint.x, endPoint.y);
            canvas.drawPath(path, mpaint);
        }

        for (int i = 0; i < bpoints.length - 1; i++) {

            Point startPoint = bpoints[i];
            Point endPoint = bpoints[(i + 1)];
            int k = (startPoint.x + endPoint.x) / 2;

            point3 = new Point();
            point4 = new Point();
            point3.y = startPoint.y;
            point3.x = k;

            point4.y = endPoint.y;
            point4.x = k;

            Path path = new Path();
            path.moveTo(startPoint.x, startPoint.y);
            path.cubicTo(point3.x, point3.y, point4.x, point4.y,
                    endPoint.x, endPoint.y);
            canvas.drawPath(path, mpaint);
        }
    }

    /**
     * Joins neighbouring points of each series with straight segments, using the paint state set
     * by onDraw.
     */
    private void drawLines(Canvas canvas) {

        Point point3 = new Point();
        Point point4 = new Point();

        for (int i = 0; i < dpoints.length - 1; i++) {
            Point startPoint = dpoints[i];
            Point endPoint = dpoints[(i + 1)];

            canvas.drawLine(startPoint.x, startPoint.y,
                    endPoint.x, endPoint.y, mpaint);
        }

        for (int i = 0; i < bpoints.length - 1; i++) {
            Point startPoint = bpoints[i];
            Point endPoint = bpoints[(i + 1)];
            canvas.drawLine(startPoint.x, startPoint.y,
                    endPoint.x, endPoint.y, mpaint);
        }
    }

    /**
     * Maps each day value to y = -(bheight/2 × (value − midpoint)) / range + marginTop + 20dp, so
     * higher values sit higher and the whole range spans bheight/2 pixels. Example: bheight 400,
     * min 10, max 30, value 30 gives an offset of -100 from the base line. bheight/2 uses integer
     * division.
     */
    private Point[] getHPoints() {
        Point[] points = new Point[dvalues.size()];
        for (int i = 0; i < dvalues.size(); i++) {
            int j = (int) (-(this.bheight / 2 * (dvalues.get(i) - this.pjvalue))
                    / timeperiod);
            points[i] = new Point(xPositions.get(i), j + this.marginTop
                    + dpToPx(20.0F));
        }
        return points;
    }

    /**
     * The same mapping as getHPoints, applied to the night series.
     */
    private Point[] getLPoints() {
        Point[] points = new Point[bvalues.size()];
        for (int i = 0; i < bvalues.size(); i++) {
            int j = (int) (-(this.bheight / 2 * (bvalues.get(i) - this.pjvalue))
                    / timeperiod);
            points[i] = new Point(xPositions.get(i), j + this.marginTop
                    + dpToPx(20.0F));
        }
        return points;
    }

    public void addLabels(int i) {

        int j = SystemUtils.getScreenWidth(context) / 10
                + i * (SystemUtils.getScreenWidth(context) / 5);

        TextView dayLabel = new TextView(context);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts the label 10dp left of the column centre so it lies roughly over the dot.
        rlp.leftMargin = (j - dpToPx(10.0F));
        // The −20dp and +20dp cancel, so the day label's top sits 20dp above its dot's y.
        rlp.topMargin = ((int) (-(bheight / 2 * (dvalues.get(i) - pjvalue))
                / timeperiod) + marginTop - dpToPx(20.0F) + dpToPx(20.0F));

        dayLabel.setLayoutParams(rlp);
        dayLabel.setText(convertTemperature(dvalues.get(i).intValue())
                + "°");
        dayLabel.setTextSize(2, 12.0F);
        dayLabel.setTextColor(-1);

        TextView nightLabel = new TextView(context);
        rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.leftMargin = (j - dpToPx(10.0F));
        // This works out to exactly the night dot's y, so the night label hangs just below its
        // dot.
        rlp.topMargin = ((int) (-(bheight / 2 * (bvalues.get(i) - pjvalue))
                / timeperiod) + marginTop + dpToPx(20.0F));

        nightLabel.setLayoutParams(rlp);
        nightLabel.setText(convertTemperature(bvalues.get(i).intValue())
                + "°");
        nightLabel.setTextSize(2, 12.0F);
        nightLabel.setTextColor(-1);

        if (fadeInLabelsAnimation != null) {
            dayLabel.startAnimation(fadeInLabelsAnimation);
            nightLabel.startAnimation(fadeInLabelsAnimation);
        }

        // The night label is added first, so the day label is drawn above it where they overlap.
        addView(nightLabel);
        addView(dayLabel);
    }

    /**
     * Example: max 30 and min 10 give a midpoint of 20 and a range of 20. The revealed width is
     * reset so the next reveal starts from zero.
     */
    public void setData(ArrayList<Double> dayTime, ArrayList<Double> nightTime,
                        ArrayList temper, int maxValue, int minValue) {

        totalvalue = maxValue;
        pjvalue = (maxValue - minValue) / 2 + minValue;
        dpoints = new Point[dayTime.size()];
        bpoints = new Point[nightTime.size()];
        labels = temper;
        dvalues = dayTime;
        bvalues = nightTime;

        timeperiod = (maxValue - minValue);
        revealWidth = 0;

        fadeInLabelsAnimation = AnimationUtils
                .loadAnimation(context, R.layout.abc_action_bar_view_list_nav_layout);
    }

    /**
     * Called repeatedly from the worker thread started by startReveal, so it redraws through
     * postInvalidate, which may be called off the UI thread. Returns false once revealWidth
     * reaches the screen width. Example: a 1080-pixel screen at density 3 takes 360 steps.
     */
    public synchronized boolean stepReveal() {
        boolean step = true;

        LaucherApplication application = LaucherApplication
                .getInstance();

        if (this.revealWidth < SystemUtils
                .getScreenWidth(application)) {
            this.revealWidth += dpToPx(1.0F);
            postInvalidate();
        } else {
            step = false;
        }
        return step;
    }

    public void startReveal() {
        revealWidth = 0;
        // Removes the labels from any earlier reveal before the animation starts again.
        removeAllViews();

        new Thread(new ChartAnimationRunnable(this)).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The clip height is a fixed 1920 pixels; only its width grows.
        int i = 1920;
        mpaint.setColor(Color.BLACK);

        // clip the canvas to the revealed width
        canvas.clipRect(0, 0, revealWidth, i);

        // draw background
        drawBackground(canvas);

        // calculate x positions
        computeXPositions(canvas);

        // calculate points
        dpoints = getHPoints();
        bpoints = getLPoints();

        // draw connecting lines
        mpaint.setColor(Color.WHITE);
        mpaint.setStrokeWidth(dpToPx(1.0F));
        mpaint.setStyle(Paint.Style.STROKE);

        if (mstyle == GraphType.Curve) {
            drawCurves(canvas);
        } else {
            drawLines(canvas);
        }

        // draw dots over the lines
        mpaint.setStyle(Paint.Style.FILL);
        // Dots use a fixed 5-pixel radius and the white fill left on the paint.
        for (int j = 0; j < dpoints.length; j++) {
            canvas.drawCircle(dpoints[j].x, dpoints[j].y, 5.0F, mpaint);
        }
        for (int j = 0; j < bpoints.length; j++) {
            canvas.drawCircle(bpoints[j].x, bpoints[j].y, 5.0F, mpaint);
        }
    }

    /**
     * Runs its body only on the first size change. Example: a height of 500 with the default
     * margins gives a bheight of 500 − 20 − 60 = 420.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw,
                                 int oldh) {
        if (this.firstLayout) {
            this.viewHeight = getHeight();
            this.viewWidth = getWidth();
            if (this.bheight == 0)
                this.bheight = (this.viewHeight - this.marginBottom - this.marginTop);
            this.columnWidth = SystemUtils.getScreenWidth(context) / 5;
            this.firstLayout = false;
        }
    }

    public void setBheight(int bheight) {
        this.bheight = bheight;
    }

    public void setMarginb(int margin) {
        this.marginBottom = margin;
    }

    public void setMargint(int margin) {
        this.marginTop = margin;
    }

    public void setMstyle(GraphType mstyle) {
        this.mstyle = mstyle;
    }

    public void setPjvalue(int pjvalue) {
        this.pjvalue = pjvalue;
    }

    public void setTotalvalue(int totalvalue) {
        this.totalvalue = totalvalue;
    }

}
