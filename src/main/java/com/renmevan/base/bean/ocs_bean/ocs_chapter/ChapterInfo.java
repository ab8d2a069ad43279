/*
 * Pairs a free-text _comment string with a chapter-side OcsDocumentBean; both fields start null
 * and are replaced as a whole by their setters.
 */
package com.renmevan.base.bean.ocs_bean.ocs_chapter;

public class ChapterInfo {
    private String _comment;
    private OcsDocumentBean ocsDocument;

    public String get_comment() {
        return _comment;
    }

    public void set_comment(String comment) {
        this._comment = comment;
    }

    public OcsDocumentBean getOcsDocument() {
        return ocsDocument;
    }

    public void setOcsDocument(OcsDocumentBean ocsDocument) {
        this.ocsDocument = ocsDocument;
    }
}
