/*
 * Supplies the pager with fragments from pageLists and tab titles from tabLists, matched by
 * position.
 */
package com.syrorio.garage.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**tab 配置器
 */

public class HomeAdapter extends FragmentPagerAdapter {
    private List<String> tabLists = new ArrayList<>();
    private List<Fragment> pageLists = new ArrayList<>();

    public HomeAdapter(FragmentManager fm, List<String> tabLists, List<Fragment> pageLists){
        super(fm);
        this.tabLists = tabLists;
        this.pageLists = pageLists;

    }

    @Override
    public Fragment getItem(int position) {
        return pageLists.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from pageLists alone, so any extra titles are never shown.
        return pageLists.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps titles when there are fewer titles than pages: with two titles, page 3
        // uses title 1. tabLists must not be empty.
        return tabLists.get(position%tabLists.size());
    }
}
