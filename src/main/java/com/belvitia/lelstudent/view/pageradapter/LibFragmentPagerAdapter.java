/*
 * Before paging, gives each library fragment not yet added an argument bundle holding
 * types.get(i), so types needs at least one entry per fragment.
 */
package com.belvitia.lelstudent.view.pageradapter;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.belvitia.lelstudent.fragment.mainfragment.LibraryChildFragment;

import java.util.List;

/** Library shelves; page i gets its shelf type types[i] as "LibChildFragmentData". */
public class LibFragmentPagerAdapter extends CommonFragmentPagerAdapter {
    public LibFragmentPagerAdapter(FragmentManager fm, List<LibraryChildFragment> fragments, List<Integer> types) {
        super(fm, fragments);
        for (int i = 0; i < fragments.size(); i++) {
            // Fragments already added keep the arguments they have.
            if (fragments.get(i).isAdded()) continue;
            Bundle bundle = new Bundle();
            bundle.putInt("LibChildFragmentData", types.get(i));
            fragments.get(i).setArguments(bundle);
        }
    }
}
