/*
 * Carries path, pageDateJson, notesJson_text and notesState as plain strings, each null until set.
 * Unlike ReBackObjBean, the fields named after JSON stay unparsed text here.
 */
package com.renmevan.common.entity.ocs_bean.ocs_note;

public class ReBackObj {

    private String path;
    private String pageDateJson;
    private String notesJson_text;
    private String notesState;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPageDateJson() {
        return pageDateJson;
    }

    public void setPageDateJson(String pageDateJson) {
        this.pageDateJson = pageDateJson;
    }

    public String getNotesJson_text() {
        return notesJson_text;
    }

    public void setNotesJson_text(String notesJson_text) {
        this.notesJson_text = notesJson_text;
    }

    public String getNotesState() {
        return notesState;
    }

    public void setNotesState(String notesState) {
        this.notesState = notesState;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes; a null field prints as the text null inside them,
        // e.g. path='null', because string concatenation turns null into "null".
        return "ReBackObj{" +
                "path='" + path + '\'' +
                ", pageDateJson='" + pageDateJson + '\'' +
                ", notesJson_text='" + notesJson_text + '\'' +
                ", notesState='" + notesState + '\'' +
                '}';
    }
}
