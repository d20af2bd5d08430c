/*
 * Base adapter that reads its count and items straight from the list it was given.
 */
package com.sylarix.cs.custom_view.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器基类：持有 Context 和数据列表，子类只需实现 getView。
 */
public abstract class ListViewAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public ListViewAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty ListView.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }
}
