/*
 * Draws the 27 index letters in equal-height cells down the view and maps each touch to a cell by
 * its y position. During a press or drag it reports each newly entered letter once, shows it in
 * indexViewer and highlights it. When the touch ends, the highlight and indexViewer are cleared.
 */
package com.sylarix.cs.custom_view.slid_list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 竖排的字母索引条（#、A–Z）。按住或滑动时把选中的字母告诉监听者，并在 indexViewer 中放大显示。
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnIndexChoiceChangedListener {
        void onIndexChoiceChanged(String s);
    }

    private OnIndexChoiceChangedListener listener;
    private TextView indexViewer;
    /**
     * Index of the highlighted letter, or -1 when nothing is pressed; it stops a drag from
     * reporting the same letter twice.
     */
    private int choice = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexViewer(TextView indexViewer) {
        this.indexViewer = indexViewer;
    }

    public void setOnIndexChoiceChangedListener(OnIndexChoiceChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choice ? Color.parseColor("#1E8C6E") : Color.DKGRAY);
            // Places the baseline half a text height below the cell's centre. For example, a 540
            // px view has 20 px cells, and with 24 px text the first baseline falls at 22.
            float y = cellHeight * i + (cellHeight + paint.getTextSize()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch's fraction of the height is multiplied by 27; for example, y 100 on a 540 px
        // bar gives 5, which is "E". The cast truncates toward zero, so a touch slightly above the
        // top still maps to "#", while a touch at or below the bottom gives 27 or more and the
        // check below ignores it.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choice && index >= 0 && index < LETTERS.length) {
                    choice = index;
                    if (listener != null) {
                        listener.onIndexChoiceChanged(LETTERS[index]);
                    }
                    if (indexViewer != null) {
                        indexViewer.setText(LETTERS[index]);
                        indexViewer.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                return true;
            // Any other action, such as up or cancel, ends the choice.
            default:
                choice = -1;
                if (indexViewer != null) {
                    indexViewer.setVisibility(View.INVISIBLE);
                }
                invalidate();
                return true;
        }
    }
}
