/*
 * Dims the whole screen except two rounded highlight rectangles, and places a text bubble near
 * each one to guide the user through two steps. Callers pass each target's bounds to showStep1 or
 * showStep2. These store the bounds for onDraw to cut out, and they position the bubble by setting
 * its FrameLayout margins. showStep1 starts its own fade-in, but showStep2 only positions its
 * bubble, so fadeInStep2 is a separate call. The overlay never consumes touches.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvafen.v8launcher.utils.DisplayDimens;

import dev.os10.launcher.free.R;

public class GuideOverlay2 extends FrameLayout{
	
    /**
     * Created on the first showStep1 or showStep2 call and reused on later calls; onDraw cuts
     * these bounds out of the dimmed layer.
     */
    RectF step1Rect;
    RectF step2Rect;
    
    LayoutInflater inflater;
	View step1View;
	View step2View;
	
	public GuideOverlay2(Context context) {
		super(context);
		setWillNotDraw(false); // onDraw dims the screen around the two steps
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent leaves the layout params to addView, which gives
		// FrameLayout params that the show methods later cast and adjust.
		step1View = inflater.inflate(R.layout.set_guiding_step_1, null, false);
		addView(step1View);
		step1View.setVisibility(View.INVISIBLE);
		step2View = inflater.inflate(R.layout.set_guiding_step_2, null, false);
		addView(step2View);
		step2View.setVisibility(View.INVISIBLE);
	}

	public void hideSteps() {
		if(step1View != null) {
			step1View.setVisibility(View.INVISIBLE);
		}
		if(step2View != null) {
			step2View.setVisibility(View.INVISIBLE);
		}
	}

	public void showStep1(int x, int y, int w, int h) {
		if(step1Rect == null) {
			step1Rect = new RectF();
		}
		step1Rect.left = x;
		step1Rect.right = step1Rect.left + w;
		step1Rect.top = y;
		step1Rect.bottom = step1Rect.top + h;
		
		// MeasureSpec value 0 means UNSPECIFIED, so the bubble reports its natural size, which is
		// then used for placement.
		step1View.measure(0, 0);
		
		int width = step1View.getMeasuredWidth();
		int height = step1View.getMeasuredHeight();
		FrameLayout.LayoutParams params = (LayoutParams) step1View.getLayoutParams();
		// The bubble sits directly above the target; for example, y=500 and height=150 give a top
		// margin of 350.
		params.topMargin = y - height;
		// With integer division, x=100 and w=80 give 100+40-20=120, so the bubble starts a quarter
		// of the target's width in from its left edge.
		params.leftMargin = x + w / 2 - w / 4;
		ImageView bgView = (ImageView) step1View.findViewById(R.id.bg);
		bgView.setImageResource(R.drawable.step_1_bg);
		TextView textView = (TextView) step1View.findViewById(R.id.text);
		String title = "\"" + GuideOverlay.overlayTitle + "\"";
		textView.setText(String.format(getResources().getString(R.string.set_home_first), title));
		int stepOneWidth = DisplayDimens.getStepOneWidth();
		// The text is kept 40 narrower than the step width reported by DisplayDimens.
		textView.setWidth(stepOneWidth - 40);
		
		int screenWidth = DisplayDimens.getScreenWidth();
		// On the right half of the screen the bubble is aligned to the right edge
		if(x >= screenWidth / 2) {
			// For example, screenWidth=1080 and x=600 pass the check, since 600 is at least 540,
			// and the margin becomes 1080 minus the bubble width.
			params.leftMargin = screenWidth - width;
			bgView.setImageResource(R.drawable.step_1_bg_2);
		}
		
		fadeInStep1();
	}
    
	public void fadeInStep1(){
		AnimationSet animation = new AnimationSet(true);
		
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1500);
        animation.addAnimation(alphaAnimation);
        animation.setFillAfter(true);
        // The listener is given this overlay so it can act on it when the fade ends.
        animation.setAnimationListener(new Step1EndListener(this));
		step1View.setVisibility(View.VISIBLE);
		step1View.startAnimation(animation);
		
	}

	public void showStep2(int x, int y, int w, int h){
		if(step2Rect == null) {
			step2Rect = new RectF();
		}
		step2Rect.left = x;
		step2Rect.right = step2Rect.left + w;
		step2Rect.top = y;
		step2Rect.bottom = step2Rect.top + h;
		
		step2View.measure(0, 0);
		
		int width = step2View.getMeasuredWidth();
		int height = step2View.getMeasuredHeight();
		FrameLayout.LayoutParams params = (LayoutParams) step2View.getLayoutParams();
		// Adding 20 moves the bubble down, so it overlaps the top of the target by 20.
		params.topMargin = y - height + 20;
		// The bubble starts at the target's horizontal centre; for example, x=200 and w=100 give
		// 250.
		params.leftMargin = x + w / 2;
		TextView textView = (TextView) step2View.findViewById(R.id.text);
		String title = "\"" + GuideOverlay.overlayMessage + "\"";
		textView.setText(String.format(getResources().getString(R.string.set_home_then), title));
		
		int stepTwoWidth = DisplayDimens.getStepTwoWidth();
		textView.setWidth(stepTwoWidth - 20);
	}
	
	public void fadeInStep2(){
		AnimationSet animation = new AnimationSet(true);
		
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1500);
        animation.addAnimation(alphaAnimation);
        // Fill-after keeps the bubble at full opacity once the 1500 ms fade ends.
        animation.setFillAfter(true);
        animation.setAnimationListener(new GuideEndListener(this));
		step2View.setVisibility(View.VISIBLE);
		step2View.startAnimation(animation);
		
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
        float topX = getScrollX();
        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setColor(Color.BLACK);
        // XOR lets the highlighted rectangles show through the dimmed full-screen layer
        PorterDuffXfermode removeMode = new PorterDuffXfermode(
                PorterDuff.Mode.XOR);
        paint.setXfermode(removeMode);
        // 180 out of 255 gives a partly see-through black layer.
        int alpha = 180;
        paint.setAlpha(alpha);
        canvas.drawRoundRect(step1Rect, 20, 20, paint);
        canvas.drawRoundRect(step2Rect, 20, 20, paint);
        
        int screenWidth = DisplayDimens.getScreenWidth();
        int screenHeight = DisplayDimens.getScreenHeight();
        // Drawn after the rectangles, so under XOR the overlapping areas become the clear holes.
        canvas.drawRect(new Rect(0, 0, screenWidth, screenHeight), paint);
        
        super.dispatchDraw(canvas);
    }
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false lets touches reach the child bubbles.
		return false;
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves each touch unconsumed, so it can pass to the views under the
		// overlay.
		return false;
	}
}
