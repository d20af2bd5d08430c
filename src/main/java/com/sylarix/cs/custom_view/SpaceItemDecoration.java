/*
 * Item decoration that puts fixed pixel insets around every RecyclerView item to space the rows
 * apart.
 */
package com.sylarix.cs.custom_view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int leftSpace;
    int rightSpace;
    int topSpace;
    int bottomSapce;
    boolean isTopHasDivider;

    /**
     * The gap between two rows is the bottom offset of the first plus the top offset of the
     * second: topSpace 5 with bottomSapce 10 leaves 15 px.
     */
    public SpaceItemDecoration(int leftSpace, int rightSpace, int topSpace, int bottomSapce, boolean isTopHasDivider) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
        this.bottomSapce = bottomSapce;
        this.isTopHasDivider = isTopHasDivider;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // All four sides are assigned below, so nothing set by super is left.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = leftSpace;
        outRect.right = rightSpace;
        outRect.bottom = bottomSapce;
        if (isTopHasDivider && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topSpace;
        } else {
            outRect.top = topSpace;
        }
    }
}
