package com.syrorio.garage.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.syrorio.garage.home.adapter.HomeAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Tabs of the part search: one fragment per tab, titled in the same order.
 */
public class SearchPartVpAdapter extends HomeAdapter {

    public SearchPartVpAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm, Arrays.asList(titles), fragmentList);
    }
}
