package com.sylarix.cs.watch.list.presenter.iview;

import com.sylarix.cs.common.presenter.iview.IBaseView;

/**
 * @Description: listview
 * @类名： IContReListView listview
 */

public interface IContReListView extends IBaseView {
}
