/*
 * Base for MVP presenters that holds the view interface directly but the hosting activity only
 * through a WeakReference, so a presenter that outlives its screen does not keep the activity in
 * memory. Subclasses pick the constructor that matches what they need, and any field left unset
 * stays null.
 */
package com.sylarix.cs.common.presenter.base;

import android.support.v7.app.AppCompatActivity;

import com.sylarix.cs.common.presenter.iview.IBaseView;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends IBaseView> {
    protected T mIView;
    protected WeakReference<AppCompatActivity> mBaseViewActivity;

    /**
     * 针对大量Activity中使用MVP模式初始化两个参数的比较常见的情况,
     * 需要使用mBaseViewActivity就传入第二个参数activity即可
     *
     * @param iview
     * @param activity
     */
    public BasePresenter(T iview, AppCompatActivity activity) {
        mIView = iview;
        // get() on this reference can return null once the activity has been collected, so callers
        // must check it.
        mBaseViewActivity = new WeakReference<>(activity);
    }

    /**
     * presenter中可以使用activity
     *
     * @param activity
     */
    public BasePresenter(AppCompatActivity activity) {
        mBaseViewActivity = new WeakReference<>(activity);
    }

    /**
     * 其他presenter初始化的情况
     *
     * @param iview ivew
     */
    public BasePresenter(T iview) {
        mIView = iview;
    }

    public BasePresenter() {
    }

    /**
     * Call this when the view goes away; after it mIView is null, so any later callback must check
     * it before use.
     */
    public void destroy() {
        mIView = null;
    }
}
