/*
 * Builds a three-tab list screen in which each tab owns one ContReListFragment page shown in a
 * NoScrollViewPager. onActivityCreated adds the tabs, wires tab and page selection to follow each
 * other, then creates one page per tab with a "listType" argument equal to its index. The fragment
 * registers with the default EventBus once its views exist and unregisters in onDestroyView. A
 * TabChange event selects the given tab and inserts its item into that tab's page. bindListener
 * must run before tmpMockData, because the page count is read from the tab count.
 */
package com.sylarix.cs.watch.list.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.custom_view.NoScrollViewPager;
import com.sylarix.cs.custom_view.VpAdapter;
import com.sylarix.cs.event_handle.TabChange;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewContListFragement extends Fragment {
    private TabLayout mTablayout;
    private NoScrollViewPager mVpLists;
    private TextView tvWarning;
    private ArrayList<Fragment> fragments;
    /**
     * Keeps EventBus register and unregister paired across view recreation, so each view lifetime
     * registers once and unregisters once.
     */
    private boolean isRegisted;
    private static final String TAG = NewContListFragement.class.getSimpleName();
    /**
     * Indexed by tab position; only positions 0 and 1 have a warning, and position 2 hides the
     * text instead of looking it up here.
     */
    private int[] waringArray= new int[]{ R.string.noupload_warning, R.string.uploading_warning};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_cont_list, container, false);
        findviews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: tmpMockData makes one page per existing tab, so the tabs must be added
        // first or no pages are built.
        bindListener();
        tmpMockData();
        // 订阅消息
        if (!isRegisted) {
            isRegisted = true;
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroyView() {
        if (isRegisted) {
            isRegisted = false;
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void tmpMockData() {
        fragments = new ArrayList<Fragment>();
        // After bindListener the count is 3, so the pages receive listType 0, 1 and 2.
        for (int i=0; i < mTablayout.getTabCount(); i++) {
            Bundle args = new Bundle();
            args.putInt("listType", i);
            ContReListFragment f = new ContReListFragment();
            f.setArguments(args);
            fragments.add(f);
        }
        // With only three pages a limit of 3 keeps every page fragment alive, so the instances in
        // fragments stay the ones on screen, which onTabChange casts and calls into.
        mVpLists.setOffscreenPageLimit(3);
        mVpLists.setAdapter(new VpAdapter(getChildFragmentManager(), fragments));
    }

    private void bindListener() {
        mTablayout.addTab(mTablayout.newTab().setText(R.string.cont_list_noupload));
        mTablayout.addTab(mTablayout.newTab().setText(R.string.cont_list_uploading));
        mTablayout.addTab(mTablayout.newTab().setText(R.string.cont_list_uploaded));
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mVpLists.setCurrentItem(position);
                // The third tab hides the warning; the others show the string at
                // waringArray[position], for example position 1 shows the uploading warning.
                if (position == 2) {
                    tvWarning.setVisibility(View.GONE);
                } else {
                    tvWarning.setVisibility(View.VISIBLE);
                    tvWarning.setText(waringArray[position]);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mVpLists.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping selects the matching tab, and its listener sets the pager to the same
                // page; selecting an already selected tab goes to onTabReselected, which does
                // nothing, so the two listeners stop there.
                mTablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void findviews(View view) {
        mTablayout = view.findViewById(R.id.tab_layout);
        mVpLists = view.findViewById(R.id.vp_list);
        tvWarning = view.findViewById(R.id.tv_waring);
    }

    /**
     * Delivered on the main thread because the handler changes tab selection and list contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChange(TabChange tabChange) {
        Log.d(TAG, "onTabChange: ----");
        if (tabChange != null) {
            int position = tabChange.getPosition();
            mTablayout.getTabAt(position).select();
            ContReListFragment fragment = (ContReListFragment) fragments.get(tabChange.getPosition());
            // Only positions 0 and 1 insert the event's item; any other position just switches the
            // tab.
            switch (position) {
                case 0:
                    fragment.insertNoupload(tabChange.getListItemBean());
                    break;
                case 1:
                    fragment.insertUploading(tabChange.getListItemBean());
                    break;
            }

        }

    }


}
