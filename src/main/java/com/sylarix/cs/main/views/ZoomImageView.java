/*
 * Zooms by scaling the whole view rather than its drawable. A pinch multiplies the current scale
 * by the detector's factor, and a double tap toggles between 1x and 2x. Both go through zoomTo,
 * which clamps the scale and moves the pivot to the gesture point. onTouchEvent feeds every event
 * to both detectors and consumes it, so a single tap reaches the click listener only through
 * onSingleTapConfirmed.
 */
package com.sylarix.cs.main.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放的大图：双指缩放（1~4 倍），双击在原大小与 2 倍之间切换；
 * 单击仍作为普通点击交给 OnClickListener（BigImgActivity 用它关闭页面）。
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(getScaleX() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // Clamps to [1, MAX_SCALE]: at 3.5x a pinch factor of 1.5 gives 5.25, which is stored as
        // 4, and pinching below 1 snaps back to 1.
        scale = Math.max(1f, Math.min(scale, MAX_SCALE));
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
