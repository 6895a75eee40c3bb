// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer.exo): old-package ExoMediaSourceHelper, building ExoPlayer
// MediaSources for URLs (local files and http) on the served ExoPlayer 2.14 (the served xyz.doikki helper needs 2.18).
package com.dueeeke.videoplayer.exo;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public final class ExoMediaSourceHelper {
    private static ExoMediaSourceHelper sInstance;
    private final Context mAppContext;

    private ExoMediaSourceHelper(Context context) {
        mAppContext = context;
    }

    public static synchronized ExoMediaSourceHelper getInstance(Context context) {
        if (sInstance == null) sInstance = new ExoMediaSourceHelper(context.getApplicationContext());
        return sInstance;
    }

    public MediaSource getMediaSource(String uri) {
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(mAppContext, Util.getUserAgent(mAppContext, "lelstudent"));
        return new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(uri)));
    }
}
