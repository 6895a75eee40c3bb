/*
 * Describes one module of a unit through getters. Status and type are the only fields with
 * setters, so those two can change on an instance after it is built while the rest keep their
 * loaded values. Nothing here enforces the alternating type values; whoever fills the list must
 * assign them.
 */
package com.belvitia.lelstudent.entity.book;

/**
 * 自然拼读单元下的模块；status 1 当前，2 下一个，3 已完成；free 0 需权限；type 为样式（1/2 交替）
 */
public class PhmUnitModule {
    private String lessonModuleCode;
    private String cnName;
    private String enName;
    private String icon;
    private int free;
    private int status;
    private int type;

    public String getLessonModuleCode() {
        return lessonModuleCode;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    public String getIcon() {
        return icon;
    }

    public int getFree() {
        return free;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
