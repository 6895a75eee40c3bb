// Stand-in for EasyPhotos (com.huantansheng.easyphotos): media type filters, as MIME patterns.
package com.huantansheng.easyphotos.constant;

public class Type {
    public static String image() {
        return "image/*";
    }
}
