/*
 * Serializable bean for a share result, holding a code, a media path, a book name, a picture flag
 * and a resource id.
 */
package com.belvitia.lelstudent.entity.online;

import java.io.Serializable;

/**
 * 分享登记结果：分享码、缩略图来源（网络地址，picture 为图片否则取视频帧，或 resImage 资源 id，-1 为无）与书名
 */
public class ShareInfoBack implements Serializable {
    private String code;
    private String mediaPath;
    private String bookName;
    private boolean picture;
    /**
     * resImage starts at -1, so an object with no resource set can be told apart from one that has
     * a resource id.
     */
    private int resImage = -1;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }

    public String getMediaPath() { return mediaPath; }
    public void setMediaPath(String mediaPath) { this.mediaPath = mediaPath; }

    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }

    /**
     * isPicture and getPicture both return the same field, so callers using either bean naming
     * style find it.
     */
    public boolean isPicture() { return picture; }
    public boolean getPicture() { return picture; }
    public void setPicture(boolean picture) { this.picture = picture; }

    public int getResImage() { return resImage; }
    public void setResImage(int resImage) { this.resImage = resImage; }
}
