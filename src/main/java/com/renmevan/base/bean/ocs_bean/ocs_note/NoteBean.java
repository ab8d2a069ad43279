/*
 * Holds one note as plain getter and setter properties: identifiers, the note text, a level string
 * and a SelectObjBean for the selection; no field is checked or defaulted.
 */
package com.renmevan.base.bean.ocs_bean.ocs_note;

import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean;

public class NoteBean {
    private String guid;
    private String chapteruuid;
    private String notecontent;
    /**
     * Null until set. It carries its own level string, separate from this bean's level, and
     * nothing keeps the two equal.
     */
    private SelectObjBean selectobj;
    private String level;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getChapteruuid() {
        return chapteruuid;
    }

    public void setChapteruuid(String chapteruuid) {
        this.chapteruuid = chapteruuid;
    }

    public String getNotecontent() {
        return notecontent;
    }

    public void setNotecontent(String notecontent) {
        this.notecontent = notecontent;
    }

    public SelectObjBean getSelectobj() {
        return selectobj;
    }

    public void setSelectobj(SelectObjBean selectobj) {
        this.selectobj = selectobj;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
