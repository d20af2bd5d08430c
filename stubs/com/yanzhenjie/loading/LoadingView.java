/*
 * Draws three dots in fixed colours across the width, with no animation, sized 36 by 12 dp unless
 * the measure specs say otherwise.
 */
package com.yanzhenjie.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the LoadingView of com.yanzhenjie:loading, which no registry serves: the load-more
 * footer of com.yanzhenjie:recyclerview-swipe inflates it. Draws three dots in the given colours.
 */
public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {0xFF888888, 0xFFAAAAAA, 0xFFCCCCCC};

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumWidth((int) (36 * getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (12 * getResources().getDisplayMetrics().density));
    }

    public void setCircleColors(int color1, int color2, int color3) {
        colors = new int[]{color1, color2, color3};
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawCircle(radius + i * (getWidth() - 2 * radius) / 2f, radius, radius * 0.8f, paint);
        }
    }
}
