/*
 * Full-screen image viewer that pages through the "pictures" URLs from the intent, starting at the
 * "index" extra. setView builds one item_photo view per URL, starts a Glide load into each, and
 * installs MyPager. setListener runs after setView and adds the back button and a page listener.
 * The page listener updates the current index and the "current/total" counter and pauses Glide
 * while the user drags. Images load into plain ImageViews without asBitmap.
 */
package com.belvitia.lelstudent.activity.notice;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class ImgDetailActivity extends Activity {
    @BindView(R.id.vp_image)
    ViewPager viewPager;
    @BindView(R.id.vp_count)
    TextView count;
    private int index;
    @BindView(R.id.iv_imageDetail_back)
    ImageView iv_imageDetail_back;

    private ImageView image;

    private List<String> imageList;
    private List<View> viewList;
    private String bitName;
    private boolean isPause = true;
    /**
     * The activity itself, used for inflating pages and for the Glide pause and resume calls.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        imageList = intent.getStringArrayListExtra("pictures");
        setView();
        setListener();
    }


    private void setListener() {
        iv_imageDetail_back.setOnClickListener(view -> finish());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // index follows the visible page so the counter stays 1-based: selecting page 0 of
                // 4 shows "1/4".
                index = i;
                count.setText((index + 1) + "/" + imageList.size());
                imageList.get(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Glide requests run while a swipe is settling or at rest. Dragging
                // pauses them.
                if (state != ViewPager.SCROLL_STATE_DRAGGING) {
                    Glide.with(context).resumeRequests();
                } else {
                    Glide.with(context).pauseRequests();
                }
            }
        });
    }

    private void setView() {
        if (imageList != null) {
            count.setText((index + 1) + "/" + imageList.size());
            viewList = new ArrayList<>();
            viewList.clear();
            // Views and Glide loads are created for all pictures up front, so pausing while
            // dragging only holds back loads that are still in progress.
            for (int i = 0; i < imageList.size(); i++) {
                View view = View.inflate(context, R.layout.item_photo, null);
                viewList.add(view);
                loadImage(i);
            }
            viewPager.setAdapter(new MyPager());
            viewPager.setCurrentItem(index);
        }
    }

    private void loadImage(final int index) {
        ImageView photo = viewList.get(index).findViewById(R.id.photo);
        if (viewList.size() != 0) {
            // The placeholder is shown while loading and stays if the load fails; fitCenter scales
            // the whole picture to fit inside the view.
            Glide.with(this)
                    .load(imageList.get(index))
                    .placeholder(R.mipmap.zhanweitu)
                    .error(R.mipmap.zhanweitu)
                    .fitCenter()
                    .into(photo);
        }
    }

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
            // Each page view is inserted at child position 0, and the view object serves as its
            // own key, which matches the identity check in isViewFromObject.
            container.addView(viewList.get(position), 0);
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

}
