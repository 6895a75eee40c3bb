/*
 * Full-screen image viewer that pages through the picture URLs passed in the intent, starting at a
 * given position. onCreate reads the "index" and "pictures" extras. setView inflates one
 * item_photo view per URL up front, starts a Glide load into each, and hands the views to the
 * MyPager adapter, while a page listener keeps a "current/total" counter. If no picture list was
 * passed, nothing is set up and only the back button works.
 */
package com.belvitia.lelstudent.activity.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.course.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends Activity {
    @BindView(R.id.vp_image)
    ViewPager viewPager;
    @BindView(R.id.vp_count)
    TextView count;
    private int index;
    @BindView(R.id.iv_imageDetail_back)
    ImageView iv_imageDetail_back;

    private TouchImageView image;

    private List<String> imageList;
    private List<View> viewList;
    private String bitName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // index is 0-based and defaults to the first picture; the counter shows it 1-based, so
        // index 2 of 5 pictures shows "3/5".
        index = intent.getIntExtra("index", 0);
        imageList = intent.getStringArrayListExtra("pictures");
        setView();
        setListener();
    }

    private void setListener() {
        iv_imageDetail_back.setOnClickListener(view -> finish());
    }

    private void setView() {
        if (imageList != null) {
            count.setText((index + 1) + "/" + imageList.size());
            viewList = new ArrayList<>();
            // Every page is inflated and its image requested here, so all pictures start loading
            // at once instead of as pages come into view.
            for (int i = 0; i < imageList.size(); i++) {
                View view = View.inflate(this, R.layout.item_photo, null);
                viewList.add(view);
                loadImage(i);
            }
            viewPager.setAdapter(new MyPager());
            viewPager.setCurrentItem(index);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    count.setText((i + 1) + "/" + imageList.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    private void loadImage(final int i) {
        // The photo view is a TouchImageView, and the shared image field is reassigned to each
        // page's view in turn.
        image = viewList.get(i).findViewById(R.id.photo);
        if (viewList.size() != 0) {
            // asBitmap decodes a still bitmap, so an animated image shows only one frame; the
            // placeholder is shown while loading and also on failure.
            Glide.with(this)
                    .load(imageList.get(i))
                    .asBitmap()
                    .placeholder(R.mipmap.zhanweitu)
                    .error(R.mipmap.zhanweitu)
                    .fitCenter()
                    .into(image);
        }

    }

    /**
     * Pages are the pre-built views themselves, so isViewFromObject compares identity, and
     * destroyItem only detaches a view so it can be added again later.
     */
    class MyPager extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
