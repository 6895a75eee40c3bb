// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer.exo): old-package ExoMediaSourceHelper, handing on to the served xyz.doikki.videoplayer.exo.ExoMediaSourceHelper (builds ExoPlayer MediaSources for URLs).
package com.dueeeke.videoplayer.exo;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

public final class ExoMediaSourceHelper {
    private static ExoMediaSourceHelper sInstance;
    private final xyz.doikki.videoplayer.exo.ExoMediaSourceHelper mHelper;

    private ExoMediaSourceHelper(Context context) {
        mHelper = xyz.doikki.videoplayer.exo.ExoMediaSourceHelper.getInstance(context);
    }

    public static synchronized ExoMediaSourceHelper getInstance(Context context) {
        if (sInstance == null) sInstance = new ExoMediaSourceHelper(context.getApplicationContext());
        return sInstance;
    }

    public MediaSource getMediaSource(String uri) {
        return mHelper.getMediaSource(uri);
    }
}
