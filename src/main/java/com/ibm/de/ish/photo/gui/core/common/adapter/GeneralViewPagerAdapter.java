package com.ibm.de.ish.photo.gui.core.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages through a list of ready-made fragments. The list is held, not copied, so fragments added
 * to it later show after notifyDataSetChanged.
 */
public class GeneralViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    @SuppressWarnings("deprecation")
    public GeneralViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
