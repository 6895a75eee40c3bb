/*
 * Holds one module as an int type code plus a nested PageOut that wraps the list of template
 * items. There are only getters, so the fields keep their defaults (0 and null) unless something
 * sets them reflectively, such as a JSON parser.
 */
package com.belvitia.lelstudent.entity.book;

import com.belvitia.lelstudent.entity.online.TemplateOutList;

import java.util.List;

/**
 * 模块内容：moduleTypeId 决定打开的页面（1 听力，2 视频，3 点读，4 跟读，5/6 其他，12 绘本），pageOut.data 为模板项
 */
public class NewBFChildInfo {
    private int moduleTypeId;
    private PageOut pageOut;

    public int getModuleTypeId() {
        return moduleTypeId;
    }

    public PageOut getPageOut() {
        return pageOut;
    }

    public static class PageOut {
        private List<TemplateOutList> data;

        public List<TemplateOutList> getData() {
            return data;
        }
    }
}
