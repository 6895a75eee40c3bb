package com.belvitia.lelstudent.view.online;

import android.content.Context;
import android.widget.ImageView;

import com.belvitia.lelstudent.R;
import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/** Banner pages: the image from its url, cropped to fill the page. */
public class GlideImageLoaders extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(String.valueOf(path)).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu).into(imageView);
    }
}
