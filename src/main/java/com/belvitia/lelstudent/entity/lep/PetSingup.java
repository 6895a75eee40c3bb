/*
 * One node of a nested selection tree. Each item carries a display name, several descriptive
 * strings and an optional list of children of the same type, so a picker can descend level by
 * level through getList. ItemName and selected are the only mutable fields, so a screen can rename
 * or mark an item after it is loaded.
 */
package com.belvitia.lelstudent.entity.lep;

import java.util.List;

/**
 * PET 报名的城市 / 考点 / 学校 / 等级 / 日期项；itemName 为下拉框显示的文字（toString）
 */
public class PetSingup {
    private Long infoId;
    private String itemName;
    private String examinationCity;
    private String examinationCenter;
    private String examinationSchoolName;
    private String examinationSchoolAddress;
    private String examinationLevel;
    private String examinationTime;
    private String seating;          // 剩余座位
    /**
     * The children are PetSingup too, so the nesting depth is set by the data alone; code that
     * walks this list must handle both null and empty.
     */
    private List<PetSingup> list;    // 下一级
    private boolean selected;

    public Long getInfoId() {
        return infoId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getExaminationCity() {
        return examinationCity;
    }

    public String getExaminationCenter() {
        return examinationCenter;
    }

    public String getExaminationSchoolName() {
        return examinationSchoolName;
    }

    public String getExaminationSchoolAddress() {
        return examinationSchoolAddress;
    }

    public String getExaminationLevel() {
        return examinationLevel;
    }

    public String getExaminationTime() {
        return examinationTime;
    }

    public String getSeating() {
        return seating;
    }

    public List<PetSingup> getList() {
        return list;
    }

    /**
     * The getter is named get rather than is. That stays valid for a boolean under JavaBeans, but
     * Kotlin callers see it as a getter call and not as an isSelected property.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Unlike calling toString on a null-named item, this never throws; a missing name renders
        // as an empty row instead of "null".
        return itemName == null ? "" : itemName;
    }
}
