/*
 * Serializable bean for one notice: identifiers, a title, two content fields, two images, the
 * sender, range, release time, class name and read state. It has only getters and setters, so
 * callers apply any meaning of the codes.
 */
package com.belvitia.lelstudent.entity.notice;

import java.io.Serializable;

/**
 * 一条通知（学校/班级/系统）。contextType 2 为富文本；noticeType 1 为重要；isRead 0 为未读
 */
public class NoticeForSchOut implements Serializable {
    /**
     * noticeId and nid are two separate identifier fields, and nothing in this class ties one to
     * the other.
     */
    private String noticeId;
    private String nid;
    private String noticeTitle;
    private String noticeContent;
    /**
     * newsNoticeContent is stored apart from noticeContent, and setting one never touches the
     * other. The caller chooses which to show.
     */
    private String newsNoticeContent;
    /**
     * noticeType, contextType and isRead are boxed Integers, so a missing value stays null.
     * Compare them with a null check or equals to avoid an unboxing exception.
     */
    private Integer noticeType;
    private Integer contextType;
    private String imageUrl;
    private String imageSmallUrl;
    private String operatorName;
    private String rangeType;
    /**
     * releaseTime is kept as a plain String, so no date parsing or time-zone handling happens
     * here.
     */
    private String releaseTime;
    private String remark;
    private String className;
    private Integer isRead;

    public String getNoticeId() { return noticeId; }
    public void setNoticeId(String noticeId) { this.noticeId = noticeId; }

    public String getNid() { return nid; }
    public void setNid(String nid) { this.nid = nid; }

    public String getNoticeTitle() { return noticeTitle; }
    public void setNoticeTitle(String noticeTitle) { this.noticeTitle = noticeTitle; }

    public String getNoticeContent() { return noticeContent; }
    public void setNoticeContent(String noticeContent) { this.noticeContent = noticeContent; }

    public String getNewsNoticeContent() { return newsNoticeContent; }
    public void setNewsNoticeContent(String newsNoticeContent) { this.newsNoticeContent = newsNoticeContent; }

    public Integer getNoticeType() { return noticeType; }
    public void setNoticeType(Integer noticeType) { this.noticeType = noticeType; }

    public Integer getContextType() { return contextType; }
    public void setContextType(Integer contextType) { this.contextType = contextType; }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getImageSmallUrl() { return imageSmallUrl; }
    public void setImageSmallUrl(String imageSmallUrl) { this.imageSmallUrl = imageSmallUrl; }

    public String getOperatorName() { return operatorName; }
    public void setOperatorName(String operatorName) { this.operatorName = operatorName; }

    public String getRangeType() { return rangeType; }
    public void setRangeType(String rangeType) { this.rangeType = rangeType; }

    public String getReleaseTime() { return releaseTime; }
    public void setReleaseTime(String releaseTime) { this.releaseTime = releaseTime; }

    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }

    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }

    /**
     * Returns null when the read state was never set, which is different from 0.
     */
    public Integer getIsRead() { return isRead; }
    public void setIsRead(Integer isRead) { this.isRead = isRead; }
}
