/*
 * Tops the chapter-content tree with an id string, a private remark string and the
 * DocumentContentBean whose chapter entries hold the rest.
 */
package com.renmevan.base.bean.ocs_bean.ocs_chapter;

/**
 * Shares its simple name with the OcsDocumentBean in the ocs_info package, which has many more
 * fields, so code using both has to qualify one by package.
 */
public class OcsDocumentBean {

    private String documentUUID;
    private String fileRemarkPrivate;
    private DocumentContentBean documentContent;

    public String getDocumentUUID() {
        return documentUUID;
    }

    public void setDocumentUUID(String documentUUID) {
        this.documentUUID = documentUUID;
    }

    public String getFileRemarkPrivate() {
        return fileRemarkPrivate;
    }

    public void setFileRemarkPrivate(String fileRemarkPrivate) {
        this.fileRemarkPrivate = fileRemarkPrivate;
    }

    public DocumentContentBean getDocumentContent() {
        return documentContent;
    }

    public void setDocumentContent(DocumentContentBean documentContent) {
        this.documentContent = documentContent;
    }

}
