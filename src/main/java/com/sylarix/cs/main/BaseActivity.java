/*
 * Registers each screen with the App's activity list and with the default EventBus when it is
 * created, and removes it from both when it is destroyed. Every live subclass receives a
 * TokenExpiredEvent on the main thread, but only the activity App reports as top acts on it. That
 * activity shows the message and, unless it is the login screen, opens LoginActivity and finishes
 * the tracked activities.
 */
package com.sylarix.cs.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sylarix.cs.app.App;
import com.sylarix.cs.event_handle.TokenExpiredEvent;
import com.sylarix.cs.login.LoginActivity;
import com.sylarix.cs.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有界面的基类：创建时登记到 App 和 EventBus，销毁时注销；登录超时时回到登录界面。
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).addActivity(this);
        // Guards against registering the same instance a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ((App) getApplication()).removeActivity(this);
        super.onDestroy();
    }

    /**
     * 登录超时：每个存活的界面都会收到，只由最前面的界面处理一次。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenExpired(TokenExpiredEvent event) {
        App app = (App) getApplication();
        if (app.getTopActivity() != this) {
            return;
        }
        ToastUtils.showToast(this, event.message, 1);
        // On the login screen itself the message is enough; nothing is relaunched.
        if (this instanceof LoginActivity) {
            return;
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        app.finishActivityList();
    }
}
