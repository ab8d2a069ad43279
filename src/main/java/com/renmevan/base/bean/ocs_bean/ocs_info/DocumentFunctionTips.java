/*
 * Holds three string settings bound to JSON keys through fastjson annotations.
 */
package com.renmevan.base.bean.ocs_bean.ocs_info;

import com.alibaba.fastjson.annotation.JSONField;

public class DocumentFunctionTips {

    @JSONField(name = "contentExplanationLink")
    private String contentExplanationLink;
    @JSONField(name = "mandatoryProvision")
    private String mandatoryProvision;
    @JSONField(name = "canUsersNote")
    private String canUsersNote;

    public String getContentExplanationLink() {
        return contentExplanationLink;
    }

    public void setContentExplanationLink(String contentExplanationLink) {
        this.contentExplanationLink = contentExplanationLink;
    }

    public String getMandatoryProvision() {
        return mandatoryProvision;
    }

    public void setMandatoryProvision(String mandatoryProvision) {
        this.mandatoryProvision = mandatoryProvision;
    }

    public String getCanUsersNote() {
        return canUsersNote;
    }

    public void setCanUsersNote(String canUsersNote) {
        this.canUsersNote = canUsersNote;
    }
}
