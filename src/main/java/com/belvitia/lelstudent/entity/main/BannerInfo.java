/*
 * Serializable bean for one advertisement entry, holding a type code and three URL strings, with
 * getters and setters only.
 */
package com.belvitia.lelstudent.entity.main;

import java.io.Serializable;

/**
 * 广告位 (AdvertisementExhibitionList)。advType: 1/8/9 链接 2 扫码 4 书籍详情 5 测试 6 第三方网址 7 第二轮播
 */
public class BannerInfo implements Serializable {
    /**
     * advType is a primitive, so an entry whose type was never set reads as 0, which is none of
     * the codes listed above.
     */
    private int advType;
    private String advHrefUrl;
    private String advHttpsUrl;
    private String advHttpsUrlPad;

    public int getAdvType() { return advType; }
    public void setAdvType(int advType) { this.advType = advType; }

    public String getAdvHrefUrl() { return advHrefUrl; }
    public void setAdvHrefUrl(String advHrefUrl) { this.advHrefUrl = advHrefUrl; }

    public String getAdvHttpsUrl() { return advHttpsUrl; }
    public void setAdvHttpsUrl(String advHttpsUrl) { this.advHttpsUrl = advHttpsUrl; }

    public String getAdvHttpsUrlPad() { return advHttpsUrlPad; }
    public void setAdvHttpsUrlPad(String advHttpsUrlPad) { this.advHttpsUrlPad = advHttpsUrlPad; }
}
