package com.belvitia.lelstudent.utils.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;

/** Screenshots of views for sharing, and the small thumbnail bytes WeChat wants. */
public class ImgTransUtil {

    /** What the view shows now, at its size. */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The whole content of a scroll view (its child at full height, not only the visible part), on white. */
    public static Bitmap getNestedScrollViewBitmap(View scrollView) {
        View content = scrollView instanceof ViewGroup && ((ViewGroup) scrollView).getChildCount() > 0
                ? ((ViewGroup) scrollView).getChildAt(0) : scrollView;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (content != scrollView && scrollView.getBackground() != null) {
            scrollView.getBackground().setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            scrollView.getBackground().draw(canvas);
        }
        content.draw(canvas);
        return bitmap;
    }

    /** A JPEG thumbnail (at most 150 px a side) under WeChat's 32 KB thumbnail limit. */
    public static byte[] compressBitmapToByte(Bitmap bitmap) {
        if (bitmap == null) return null;
        float scale = Math.min(1f, 150f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int quality = 90; ; quality -= 10) {
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= 32 * 1024 || quality <= 10) break;
        }
        if (thumb != bitmap) thumb.recycle();
        return out.toByteArray();
    }
}
