/*
 * Adapts the array as a list for the base adapter. Before paging, each fragment not yet added gets
 * an argument bundle holding types.get(i), so types needs at least as many entries as the array.
 */
package com.belvitia.lelstudent.view.pageradapter;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.belvitia.lelstudent.activity.lep.coupon.CouponFragment;

import java.util.Arrays;
import java.util.List;

/** Coupon list pages; page i gets its status filter types[i] as "CouponChildFragmentData". */
public class CouponFragmentPagerAdapter extends CommonFragmentPagerAdapter {
    public CouponFragmentPagerAdapter(FragmentManager fm, CouponFragment[] fragments, List<Integer> types) {
        super(fm, Arrays.asList(fragments));
        for (int i = 0; i < fragments.length; i++) {
            // Fragments already added keep the arguments they have.
            if (fragments[i].isAdded()) continue;
            Bundle bundle = new Bundle();
            bundle.putInt("CouponChildFragmentData", types.get(i));
            fragments[i].setArguments(bundle);
        }
    }
}
