package com.belvitia.lelstudent.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/** Makes an asset font the process-wide default typeface. */
public class TypefaceUtil {

    /** Puts the font at assetPath in place of Typeface.DEFAULT and the sans-serif family; left as it is if that fails. */
    public static void replaceSystemDefaultFont(Context context, String assetPath) {
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            for (String name : new String[]{"DEFAULT", "SANS_SERIF"}) {
                Field field = Typeface.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, typeface);
            }
        } catch (Exception e) {
            LogUtil.e("TypefaceUtil", "font not replaced: " + e);
        }
    }
}
