package com.belvitia.lelstudent.view.online;

import android.content.Context;
import android.widget.ImageView;

import com.belvitia.lelstudent.R;
import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/** Banner pages: the whole image from its url, fitted inside the page. */
public class GlideImageLoaders2 extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(String.valueOf(path)).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu).into(imageView);
    }
}
