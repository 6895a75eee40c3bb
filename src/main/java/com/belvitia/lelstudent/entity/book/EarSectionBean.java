/*
 * Wraps one audio sentence as a non-header section item in a grouped BRVAH list.
 */
package com.belvitia.lelstudent.entity.book;

import com.belvitia.lelstudent.entity.online.StoryChildList;
import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 磨耳朵列表项（BRVAH 分组项，t 为一句音频）
 */
public class EarSectionBean extends SectionEntity<StoryChildList> {
    public EarSectionBean(StoryChildList t) {
        super(t);
    }
}
