// Pages of a picture book: page i is fragments[i], which gets infos[i] (PicGlyInfo) as the "FragmentData" argument; pages are told when they become visible.
package com.belvitia.lelstudent.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvitia.lelstudent.entity.practice.PicGlyInfo;
import com.belvitia.lelstudent.fragment.picfragment.PicBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PicGalleryAdapter extends FragmentPagerAdapter {
    private final List<PicBaseFragment> fragments;
    private final List<PicGlyInfo> infos;

    public PicGalleryAdapter(FragmentManager fm, List<PicBaseFragment> fragments, ArrayList<PicGlyInfo> infos) {
        // With this behaviour the pager tells pages through setUserVisibleHint when they become
        // visible.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.infos = infos;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        PicBaseFragment fragment = fragments.get(position);
        // Arguments are set only while the page is not added, so an added page keeps the ones it
        // already has. Pages beyond the end of infos get none: with 5 fragments and 3 infos, pages
        // 3 and 4 have no FragmentData.
        if (!fragment.isAdded() && position < infos.size()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("FragmentData", infos.get(position));
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list, not from infos.
        return fragments.size();
    }
}
