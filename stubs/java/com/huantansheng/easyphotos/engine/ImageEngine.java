// Stand-in for EasyPhotos (com.huantansheng.easyphotos): image loader the app hands to the album.
// The system picker draws its own thumbnails, so nothing here is called; the methods are defaults
// so an app engine may override whichever it implements.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    default void loadPhoto(Context context, Uri uri, ImageView imageView) {
    }

    default void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView) {
    }

    default void loadGif(Context context, Uri gifUri, ImageView imageView) {
    }

    default Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception {
        return null;
    }
}
