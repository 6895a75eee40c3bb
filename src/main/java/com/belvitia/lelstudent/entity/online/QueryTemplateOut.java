/*
 * Serializable Java bean bundling a module template's items, its book, identifiers, unit data,
 * paths, media URLs, a status code, a version and a flag. It carries no logic. Each field has a
 * getter and setter, and only unitId starts with a non-default value.
 */
package com.belvitia.lelstudent.entity.online;

import com.belvitia.lelstudent.entity.book.MyBook;
import java.io.Serializable;
import java.util.List;

/**
 * 模块模板数据 ("templateOut")，也是各学习页面 "moduleCode" 的入参。
 * staus 为 2 时学完上报阅读；unitId -1 为无单元；boolI 为书 id；downLoadPtah 为资源包路径
 */
public class QueryTemplateOut implements Serializable {
    /**
     * The template's items. The list is null until set, so callers must check it before iterating.
     */
    private List<TemplateOutList> list;
    private MyBook book;
    /**
     * boolI is a primitive long, so it reads 0 when it was never set.
     */
    private long boolI;
    private String moduleId;
    private String moduleCode;
    private String templateCode;
    /**
     * unitId starts at -1 rather than 0, so an object built without a unit keeps -1 unless a
     * setter or deserializer supplies a value.
     */
    private int unitId = -1;
    private String unitName;
    private String queryTempTitle;
    private String keyPath;
    private String coverImg;
    private String guideVideoUrl;
    private String downLoadPtah;
    /**
     * staus and version are primitive ints that default to 0 when never set.
     */
    private int staus;
    private int version;
    /**
     * phonicsM defaults to false, and its getter is named isPhonicsM following the bean convention
     * for boolean fields.
     */
    private boolean phonicsM;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<TemplateOutList> getList() { return list; }
    public void setList(List<TemplateOutList> list) { this.list = list; }

    public MyBook getBook() { return book; }
    public void setBook(MyBook book) { this.book = book; }

    public long getBoolI() { return boolI; }
    public void setBoolI(long boolI) { this.boolI = boolI; }

    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }

    public String getModuleCode() { return moduleCode; }
    public void setModuleCode(String moduleCode) { this.moduleCode = moduleCode; }

    public String getTemplateCode() { return templateCode; }
    public void setTemplateCode(String templateCode) { this.templateCode = templateCode; }

    public int getUnitId() { return unitId; }
    public void setUnitId(int unitId) { this.unitId = unitId; }

    public String getUnitName() { return unitName; }
    public void setUnitName(String unitName) { this.unitName = unitName; }

    public String getQueryTempTitle() { return queryTempTitle; }
    public void setQueryTempTitle(String queryTempTitle) { this.queryTempTitle = queryTempTitle; }

    public String getKeyPath() { return keyPath; }
    public void setKeyPath(String keyPath) { this.keyPath = keyPath; }

    public String getCoverImg() { return coverImg; }
    public void setCoverImg(String coverImg) { this.coverImg = coverImg; }

    public String getGuideVideoUrl() { return guideVideoUrl; }
    public void setGuideVideoUrl(String guideVideoUrl) { this.guideVideoUrl = guideVideoUrl; }

    public String getDownLoadPtah() { return downLoadPtah; }
    public void setDownLoadPtah(String downLoadPtah) { this.downLoadPtah = downLoadPtah; }

    public int getStaus() { return staus; }
    public void setStaus(int staus) { this.staus = staus; }

    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }

    public boolean isPhonicsM() { return phonicsM; }
    public void setPhonicsM(boolean phonicsM) { this.phonicsM = phonicsM; }
}
