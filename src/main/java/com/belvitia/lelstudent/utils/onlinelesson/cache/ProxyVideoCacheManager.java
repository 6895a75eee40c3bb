package com.belvitia.lelstudent.utils.onlinelesson.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/** The app's one video cache: getProxyUrl of a web video gives the cached copy once it is downloaded. */
public class ProxyVideoCacheManager {

    private static HttpProxyCacheServer sharedProxy;

    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (sharedProxy == null) sharedProxy = new HttpProxyCacheServer(context.getApplicationContext());
        return sharedProxy;
    }
}
