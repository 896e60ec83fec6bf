/*
 * Drives the boost page view's progress animation from messages on the handler's thread. Message 1
 * drains the progress from lastProgress toward zero. Message 2 fills it from zero toward
 * startProgress. Both follow the view's scroller and repost themselves every bottomOffset ms. When
 * the fill scroll finishes, the boost result is shown in PopBoostActivity and the view is reset to
 * its idle label. Messages 3 and 4 share a frame counter that starts animateToCurrentProgress once
 * two of them have arrived.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lanvafen.v8launcher.PopBoostActivity;

import dev.os10.launcher.free.R;

class BoostAnimHandler extends Handler {
    final BoostPageView pageView;

    BoostAnimHandler(BoostPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 1:
                if(!this.pageView.host.isShown()) {
                }

                // Nothing is animated unless boosting is set. A repost happens only while
                // computeScrollOffset reports movement, so the loop stops on its own once that
                // returns false.
                if(this.pageView.boosting) {
                    if(!this.pageView.scroller.isFinished()) {
                        if(this.pageView.scroller.computeScrollOffset()) {
                            if(this.pageView.host.isShown()) {
                                int currX = this.pageView.scroller.getCurrX();
                                // This maps scroll offset to a falling progress. For example, with
                                // lastProgress 80, scrollDistance 100 and currX 25 it gives 80 -
                                // 25*80/100 = 60, and at currX 100 it reaches 0.
                                this.pageView.progress = this.pageView.lastProgress - currX * this.pageView.lastProgress / this.pageView.scrollDistance;
                                this.pageView.needsRedraw = true;
                                this.pageView.host.postInvalidate();
                            }

                            this.pageView.handler.sendEmptyMessageDelayed(1, this.pageView.bottomOffset);
                        }
                    } else {
                        // The end of the drain is reported as message 3, which counts toward
                        // starting animateToCurrentProgress.
                        this.pageView.handler.sendEmptyMessage(3);
                    }
                }
                break;
            case 2:
                if(this.pageView.boosting) {
                    if(!this.pageView.scroller.isFinished()) {
                        if(this.pageView.scroller.computeScrollOffset()) {
                            if(this.pageView.host.isShown()) {
                                int currX = this.pageView.scroller.getCurrX();
                                // This maps scroll offset to a rising progress. For example, with
                                // startProgress 70, scrollDistance 100 and currX 50 it gives
                                // 50*70/100 = 35, and at currX 100 it reaches the full 70.
                                this.pageView.progress = currX * this.pageView.startProgress / this.pageView.scrollDistance;
                                this.pageView.needsRedraw = true;
                                this.pageView.host.postInvalidate();
                            }

                            this.pageView.handler.sendEmptyMessageDelayed(2, this.pageView.bottomOffset);
                        }
                    } else {
                        this.pageView.boosting = false;
                        String message;
                        // A positive releasedMemory picks the boost_finish text with the amount
                        // formatted in. Zero or less picks the already-perfect text.
                        if(this.pageView.boostInfo.releasedMemory > 0L) {
                            message = String.format(this.pageView.context.getResources().getString(R.string.boost_finish), new Object[]{Long.valueOf(this.pageView.boostInfo.releasedMemory)});
                        } else {
                            message = this.pageView.context.getResources().getString(R.string.boost_allready_perfect);
                        }

                        Intent intent = new Intent(this.pageView.context, PopBoostActivity.class);
                        intent.putExtra("releasedMen", message);
                        this.pageView.context.startActivity(intent);
                        // The view is restored to its idle state: full startProgress, the default
                        // title label, no display label, and its bitmaps released before one last
                        // redraw.
                        this.pageView.progress = this.pageView.startProgress;
                        this.pageView.displayLabel = null;
                        this.pageView.label = this.pageView.context.getResources().getString(R.string.item_boost_title);
                        this.pageView.releaseBitmaps();
                        this.pageView.host.postInvalidate();
                    }
                }
                break;
            case 3:
            case 4:
                ++this.pageView.frameCount;
                // The counter waits until two of messages 3 and 4 have arrived, in either order,
                // before it animates. Examples are the end of the drain (3, sent above) and the
                // finished boost-info load (4, sent by PostCheckRunnable).
                if(this.pageView.frameCount >= 2) {
                    this.pageView.animateToCurrentProgress();
                    this.pageView.frameCount = 0;
                }
        }

    }
}
