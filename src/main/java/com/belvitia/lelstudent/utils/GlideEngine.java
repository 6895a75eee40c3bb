/*
 * A single shared instance that EasyPhotos calls to show album items. Each method starts a Glide
 * request bound to the given context, which ties the load to that context's lifetime.
 */
package com.belvitia.lelstudent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/** Glide-backed image loader for the EasyPhotos album. */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine instance = new GlideEngine();

    public static GlideEngine getInstance() {
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView) {
        // asBitmap decodes only the first frame, so the GIF shows as a still image.
        Glide.with(context).load(gifUri).asBitmap().into(imageView);
    }

    @Override
    public void loadGif(Context context, Uri gifUri, ImageView imageView) {
        Glide.with(context).load(gifUri).asGif().into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception {
        // Blocks the calling thread until a width-by-height bitmap is ready, so it must not run on
        // the main thread. A load failure is thrown to the caller.
        return Glide.with(context).load(uri).asBitmap().into(width, height).get();
    }
}
