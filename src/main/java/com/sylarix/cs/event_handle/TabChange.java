/*
 * Event describing a tab change that pairs a tab position with a ListItemBean. Both are plain
 * mutable fields with no checks, so position stays 0 and the bean null until they are set.
 */
package com.sylarix.cs.event_handle;

import com.sylarix.cs.watch.list.tencent.ListItemBean;

/**
 * @Title: TabChange
 * @Description: tab页变换
 */
public class TabChange {
    //标记tab中的小红点
    private ListItemBean listItemBean;
    //标记tab页面转换
    private int position;

    public ListItemBean getListItemBean() {
        return listItemBean;
    }

    public void setListItemBean(ListItemBean listItemBean) {
        this.listItemBean = listItemBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
