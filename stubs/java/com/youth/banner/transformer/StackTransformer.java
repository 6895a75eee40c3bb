// Stand-in for youth Banner 1.4 (com.youth.banner): ViewPager transformer where the current page slides off over the next page, which stays in place beneath it.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StackTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
