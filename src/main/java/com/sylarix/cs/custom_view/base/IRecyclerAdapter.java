/*
 * Contract for a list adapter over items of type T: positional reads, replacing the whole list,
 * inserting or removing single items or batches, and refreshing a range of items or all of them.
 */
package com.sylarix.cs.custom_view.base;

import android.content.Context;

import java.util.List;

public interface IRecyclerAdapter<T> {

    Context getContext();

    T getItem(int position);

    void replaceData(List<T> list);

    List<T> getDataList();

    void insertItem(T item);

    void insertItem(T item, int position);

    void insertItems(List<T> list);

    void insertItems(List<T> list, int position);

    void removeItem(int position);

    void removeAll();

    void updateItems(int startPosition, int itemCount);

    void updateAll();
}
