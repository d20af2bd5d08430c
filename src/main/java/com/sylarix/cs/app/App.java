/*
 * Application subclass that stores itself in a static field in onCreate, so getContext can return
 * the application context from anywhere. It also keeps the live activities in creation order, so
 * the newest can be found or all of them finished.
 */
package com.sylarix.cs.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：提供全局 Context，并记录当前存活的 Activity（BaseActivity 创建时加入、销毁时移除）。
 */
public class App extends Application {
    private static App instance;
    private final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** 最近创建、仍存活的 Activity，没有时为 null */
    public Activity getTopActivity() {
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    /** 关闭所有记录中的 Activity */
    public void finishActivityList() {
        // Iterates over a copy, so a removeActivity call during the loop cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
