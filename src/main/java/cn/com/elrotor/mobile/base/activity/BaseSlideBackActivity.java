/*
 * Closes the activity on a rightward fling that starts within 24 dp of the left edge. Every touch
 * is watched before normal dispatch. Subclasses can also register with RxBus.
 */
package cn.com.elrotor.mobile.base.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import cn.com.elrotor.mobile.base.rxbus.RxBus;

/**
 * An activity that a swipe to the right from the left edge closes, and that can receive RxBus
 * events.
 */
public class BaseSlideBackActivity extends FragmentActivity {
    private static final float EDGE_DP = 24;
    private boolean swipeBackEnable = true;
    private GestureDetector swipeDetector;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            if (swipeDetector == null) {
                // Converted to pixels once: at density 3 the edge band is 72 px.
                float edge = EDGE_DP * getResources().getDisplayMetrics().density;
                swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        // Horizontal travel must be positive and larger than vertical travel. e1
                        // can be null when the detector did not see the start of the gesture.
                        if (e1 != null && e1.getX() < edge && e2.getX() - e1.getX() > Math.abs(e2.getY() - e1.getY())) {
                            finish();
                            return true;
                        }
                        return false;
                    }
                });
            }
            swipeDetector.onTouchEvent(ev);
        }
        // The event is always passed on, so child views still get the touches that make up the
        // fling.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Pair with unBindRxBus; RxBus keeps a strong reference to the activity until then.
     */
    public void bindRxBus() {
        RxBus.getDefault().register(this);
    }

    public void unBindRxBus() {
        RxBus.getDefault().unregister(this);
    }
}
