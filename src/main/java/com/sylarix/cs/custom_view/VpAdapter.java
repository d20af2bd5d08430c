/*
 * FragmentPagerAdapter that serves ViewPager pages from a fragment list supplied by the caller,
 * with optional tab titles taken from a second list at the same indices.
 */
package com.sylarix.cs.custom_view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class VpAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is stored by reference, so later changes to it only show in the pager
     * after notifyDataSetChanged.
     */
    private ArrayList<Fragment> listFragments;
    private ArrayList<String> titles;

    public VpAdapter(FragmentManager fm, ArrayList<Fragment> listFragments) {
        super(fm);
        this.listFragments = listFragments;
    }

    public VpAdapter(FragmentManager fm, ArrayList<Fragment> listFragments, ArrayList<String> listTitle) {
        super(fm);
        this.listFragments = listFragments;
        this.titles = listTitle;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return listFragments == null ? 0 : listFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles exist only when the three-argument constructor was used, and that list must be at
        // least as long as the fragment list.
        return titles.get(position);
    }
}
