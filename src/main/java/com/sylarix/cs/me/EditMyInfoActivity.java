/*
 * Shows EditMyInfoFragment inside ll_fragment_content, adding it with a fade transition through
 * the support fragment manager.
 */
package com.sylarix.cs.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sylarix.cs.R;
import com.sylarix.cs.main.BaseActivity;

/**
 * 修改个人信息
 */

public class EditMyInfoActivity extends BaseActivity {
    private FragmentManager fm;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_info);
        fm = getSupportFragmentManager();
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would create a second copy.
        if (savedInstanceState == null) {
            initView();
        }
    }

    void initView() {
        transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The tag lets the fragment be looked up later with findFragmentByTag.
        transaction.add(R.id.ll_fragment_content, new EditMyInfoFragment(), "EditMyInfoFragment");
        transaction.commit();
    }
}
