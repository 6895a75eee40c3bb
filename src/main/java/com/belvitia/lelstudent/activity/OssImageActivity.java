/*
 * Shows one picture stored on OSS, given by its address in the "url" extra; a tap closes it.
 */
package com.belvitia.lelstudent.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.bumptech.glide.Glide;

public class OssImageActivity extends BaseActivity {
    @BindView(R.id.ivOssImage) ImageView ivOssImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oss_image);
        ButterKnife.bind(this);
        Glide.with(this).load(getIntent().getStringExtra("url")).fitCenter().into(ivOssImage);
        ivOssImage.setOnClickListener(v -> finish());
    }
}
