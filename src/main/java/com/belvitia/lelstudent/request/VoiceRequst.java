package com.belvitia.lelstudent.request;

import com.belvitia.lelstudent.entity.VoiceUpload;

import java.util.List;

/** "data" of the follow-reading save request: the module code or the picture book id, and the pages. */
public class VoiceRequst {

    private String moduleCode;
    private Integer picBookId;
    private List<VoiceUpload> shareInfos;

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setPicBookId(int picBookId) {
        this.picBookId = picBookId;
    }

    public void setShareInfos(List<VoiceUpload> shareInfos) {
        this.shareInfos = shareInfos;
    }
}
