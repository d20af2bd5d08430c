package com.sylarix.cs.custom_view.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of items. The subclass inflates its rows in onCreateViewHolder
 * and fills one row in bindDataForView. The adapter works on the list it is given (not a copy), so
 * a caller that keeps the same list sees the adapter's inserts and removals.
 */
public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private List<T> mDataList;

    public RecyclerBaseAdapter(Context context, List<T> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindDataForView(holder, mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Fills the row in holder with item, the entry at position.
     */
    protected abstract void bindDataForView(ViewHolder holder, T item, int position);

    /**
     * Shows list in place of the current items.
     */
    public void notifyDataSetChanged(List<T> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    /**
     * Removes the item at position from the list and the row from the view.
     */
    public void removeItem(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Appends list after the current items.
     */
    public void insertItems(List<T> list) {
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }
}
