package com.sylarix.cs.custom_view.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder for RecyclerBaseAdapter: bindDataForView finds the row's views by id through getView.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view with this id in the row, typed as the caller assigns it, or null if there is none.
     */
    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }
}
