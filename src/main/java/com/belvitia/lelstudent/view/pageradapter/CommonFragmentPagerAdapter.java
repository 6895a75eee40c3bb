/*
 * Serves a fixed list of fragments to a ViewPager: position indexes the list directly and the page
 * count is its size.
 */
package com.belvitia.lelstudent.view.pageradapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of ready-made fragments, in list order. */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so the caller's list decides the pages.
     */
    private final List<? extends Fragment> fragments;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // With this behaviour the adapter reports page visibility to fragments through
        // setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
