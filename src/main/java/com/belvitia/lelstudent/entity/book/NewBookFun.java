/*
 * Models a book's function page as the book, a publisher logo, a unit-display flag, a sell type,
 * one advertising unit and a list of unit module groups. Book and sellType are the only fields
 * with setters, so callers can attach or override those two after the object is built; every other
 * field is read-only. AdvertisingUnit is Serializable, and so is UnitModules. Java serialization
 * of a NewBookFun succeeds only if every non-null object reachable from it is Serializable, and
 * that includes the MyBook it holds.
 */
package com.belvitia.lelstudent.entity.book;

import java.io.Serializable;
import java.util.List;

/**
 * 书本功能页：出版社 logo、广告单元与各单元的模块；haveUnit -1 表示按模块而不是按单元展示
 */
public class NewBookFun implements Serializable {
    private MyBook book;
    private String logo;
    private int haveUnit;
    private int sellType;
    private AdvertisingUnit advertisingUnit;
    private List<UnitModules> unitModules;

    public MyBook getBook() {
        return book;
    }

    public void setBook(MyBook book) {
        this.book = book;
    }

    public String getLogo() {
        return logo;
    }

    public int getHaveUnit() {
        return haveUnit;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    public AdvertisingUnit getAdvertisingUnit() {
        return advertisingUnit;
    }

    public List<UnitModules> getUnitModules() {
        return unitModules;
    }

    /** 广告单元：redirectType 1 购买，2 视频，3 链接 */
    public static class AdvertisingUnit implements Serializable {
        private String unitId;
        private String firstTitle;
        private String unitIcon;
        private String videoUrl;
        /**
         * Starts at 1 rather than 0, so an instance whose redirectType is never assigned reports
         * 1.
         */
        private int redirectType = 1;
        private String redirectUrl;

        public String getUnitId() {
            return unitId;
        }

        public String getFirstTitle() {
            return firstTitle;
        }

        public String getUnitIcon() {
            return unitIcon;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getRedirectType() {
            return redirectType;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
