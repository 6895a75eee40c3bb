// Stand-in for EasyPhotos (com.huantansheng.easyphotos): one chosen photo.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

/**
 * Only uri, path and type; the library's Photo carries more.
 */
public class Photo {
    public final Uri uri;
    public final String path;
    public final String type;

    public Photo(Uri uri, String path, String type) {
        this.uri = uri;
        this.path = path;
        this.type = type;
    }
}
